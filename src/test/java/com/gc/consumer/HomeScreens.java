package com.gc.consumer;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.gc.consumer.ui.activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Base of the tests that run Home's screens as the demo customer: Home, its drawer, its alerts. */
public abstract class HomeScreens extends StandInTest {

    /** Each test starts from the data files' customer, whatever the tests before it registered or changed. */
    @Before
    public void freshServer() {
        restartServer();
    }

    /** Logs in as the demo customer and starts Home with the intent that the login gave. */
    static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class, logInAsDemo()).setup().get();
    }

    /** Taps a drawer item and returns the screen it opens. */
    static <T extends Fragment> T fromDrawer(HomeActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shown(home, screen);
    }

    /** Waits until the navigation host shows a screen of the given class, and returns it. */
    static <T extends Fragment> T shown(HomeActivity home, Class<T> screen) {
        waitUntil(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()));
        return screen.cast(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /** A spinner's items as it shows them. */
    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    /** Taps the button and returns the toast that it showed. */
    static String toastOf(View button) {
        ShadowToast.reset();
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Lets the replies still on their way come in (the stand-in answers within milliseconds). */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits for an alert, closes it and returns its message. */
    static String alert() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
