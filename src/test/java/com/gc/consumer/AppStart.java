package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.consumer.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the app the way Android does, inside Robolectric (its host here), against the stand-in server:
 * the application, then the launcher SplashActivity; lets the splash run and prints the screen that follows.
 * Not a test (Surefire's patterns don't take it): run it by name, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
            printTexts(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
