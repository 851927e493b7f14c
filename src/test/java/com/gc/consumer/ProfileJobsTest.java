/*
 * Drives the profile, feedback, change-password, about-us and our-product screens of a logged-in
 * Home activity, and checks what each one shows, saves and sends. Each test opens Home and moves
 * to one screen from the drawer. Network replies arrive on the main looper, so the tests pump it
 * with waitUntil or settle before they check anything. The tests read results in three places: the
 * app's shared preferences, the records the in-process server keeps of what was posted, and the
 * dialogs and toasts the screens raise. The form tests fix one field at a time, so each tap fails
 * on exactly one rule.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.dialog.PhotoOptionsDialog;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.fragment.FragmentAboutus;
import com.gc.consumer.ui.fragment.FragmentChangePassword;
import com.gc.consumer.ui.fragment.FragmentFeedback;
import com.gc.consumer.ui.fragment.FragmentOurProduct;
import com.gc.consumer.ui.fragment.FragmentProfile;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Profile with photo, feedback, change password, about us / our product; then their forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends HomeScreens {

    /**
     * Opens the profile screen from the drawer and returns only after its state and city lists
     * have loaded from the server.
     */
    static FragmentProfile profile(HomeActivity home) {
        FragmentProfile profile = fromDrawer(home, R.id.nav_profile, FragmentProfile.class);
        // The city list arrives after the fragment is shown, so it waits for both the array and a
        // filled spinner. Without this wait the spinner checks would read an empty adapter.
        waitUntil(() -> profile.arrCity != null && profile.spinnerCity.getCount() > 0);
        settle();
        return profile;
    }

    static String text(EditText field) {
        return field.getText().toString();
    }

    /**
     * Uses the same file name and private mode as the app, so the test reads the ids and image
     * that the save actually wrote.
     */
    static SharedPreferences preferences(HomeActivity home) {
        return home.getSharedPreferences("GREAVESCOTTON", 0);
    }

    /** Taps the photo icon, then the dialog's button; returns the request that the button started. */
    static ShadowActivity.IntentForResult photoFrom(HomeActivity home, FragmentProfile profile, int button) {
        // The tap shows PhotoOptionsDialog as a fragment. Idling the looper commits that
        // transaction; otherwise findFragmentByTag would return null.
        profile.img_camera.performClick();
        shadowOf(getMainLooper()).idle();
        PhotoOptionsDialog options = (PhotoOptionsDialog) home.getSupportFragmentManager().findFragmentByTag("PhotoOptionsDialog");
        options.getDialog().findViewById(button).performClick();
        // Pops the request that the button started. Its intent is later passed to receiveResult to
        // deliver the reply.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void profileLoadsStatesAndCitiesSavesAndKeepsThePhoto() throws Exception {
        HomeActivity home = openHome();
        FragmentProfile profile = profile(home);
        // These values come from the demo customer seeded on the server, so they show that the
        // profile was fetched rather than left blank.
        assertEquals(Arrays.asList("Demo", "Customer", "9876543210", "demo@example.com", "411001"),
                Arrays.asList(text(profile.edtFName), text(profile.edtLName), text(profile.edtMobile), text(profile.edtEmail),
                        text(profile.edtZipCode)));
        assertEquals("Maharashtra", profile.spinnerState.getSelectedItem().toString());
        assertEquals("Pune", profile.spinnerCity.getSelectedItem().toString());
        // Choosing another state reloads the cities; settle lets the new list arrive before it is
        // read.
        profile.spinnerState.setSelection(1);
        settle();
        assertEquals(Arrays.asList("Bengaluru", "Mysuru"), items(profile.spinnerCity));
        profile.spinnerCity.setSelection(1);
        profile.edtZipCode.setText("570001");
        profile.buttonSave.performClick();
        assertEquals("Profile updated successfully.", alert());
        // The saved ids come from the server's data, not from spinner positions: state position 1
        // is saved as id 2 and city position 1 as id 5.
        assertEquals(2, preferences(home).getInt("State_id", 0));
        assertEquals(5, preferences(home).getInt("CityId", 0));
        assertEquals("570001", preferences(home).getString("ZipCode", ""));

        // Writes a real 24 by 24 red PNG to the cache, so the gallery reply points at a file the
        // app can decode.
        File picture = new File(home.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Keeps the old drawable so the test can prove the picture was replaced.
        Drawable before = profile.ivUser.getDrawable();
        ShadowActivity.IntentForResult gallery = photoFrom(home, profile, R.id.btnGallery);
        // The gallery button wraps GET_CONTENT in an outer intent, so the action is read from the
        // intent stored under EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String fromGallery = preferences(home).getString("user_image", "");
        assertFalse(fromGallery.isEmpty());
        assertNotSame(before, profile.ivUser.getDrawable());

        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the package manager reports
        // a camera app to the profile screen.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowActivity.IntentForResult capture = photoFrom(home, profile, R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The reply carries the bitmap under "data". The test expects the shown drawable to hold
        // that same bitmap and the stored image string to change.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", red));
        assertNotEquals(fromGallery, preferences(home).getString("user_image", ""));
        assertEquals(red, ((BitmapDrawable) profile.ivUser.getDrawable()).getBitmap());

        // A newly built Home has no fragment state, so a bitmap in the drawer header shows that
        // the photo was kept in preferences.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView header = ((NavigationView) next.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageViewUser);
        assertTrue(header.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void feedbackIsPrefilledAndSent() {
        HomeActivity home = openHome();
        FragmentFeedback feedback = fromDrawer(home, R.id.nav_feedback, FragmentFeedback.class);
        // The form is filled from the logged-in customer: the full name joins the first and last
        // names with a space.
        assertEquals(Arrays.asList("Demo Customer", "demo@example.com", "9876543210"),
                Arrays.asList(text(feedback.edtUserName), text(feedback.edtEmail), text(feedback.edtMobile)));
        feedback.edtFeedback.setText("The service visit was quick and helpful.");
        feedback.buttonSubmit.performClick();
        assertEquals("Thank you for your feedback.", alert());
        // The server records each posted feedback body in order, so the last entry is this
        // submission.
        JsonObject sent = server.feedbacks.get(server.feedbacks.size() - 1);
        assertEquals("The service visit was quick and helpful.", sent.get("Feedback").getAsString());
        assertEquals("Demo Customer", sent.get("FullName").getAsString());
    }

    @Test
    public void changedPasswordIsSentAndThenLogsIn() {
        HomeActivity home = openHome();
        FragmentChangePassword form = fromDrawer(home, R.id.nav_change_password, FragmentChangePassword.class);
        form.etOldPass.setText("demo1234");
        form.etNewPass.setText("fresh5678");
        form.etConfirmPass.setText("fresh5678");
        form.buttonSubmit.performClick();
        // The success dialog appears only after the server replies, so the test pumps the looper
        // until an AppAlertDialog is the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
        AppAlertDialog dialog = (AppAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully. Please login again.", dialog.txtMessage.getText().toString());
        // Confirming finishes Home and starts LoginActivity with the intent that is read below.
        dialog.btn1.performClick();
        assertTrue(home.isFinishing());

        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Builds login from that same intent. Only the password is typed, so the test relies on
        // the user name field already holding the account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edtPassword)).setText("fresh5678");
        // Sets the terms flag directly, which lets the click skip the terms check.
        login.isTermsAccepted = true;
        login.findViewById(R.id.btnLogin).performClick();
        // Home opening with the new password shows that the server stored the change.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsAndOurProductLoadTheirPagesUnderTheirTitles() {
        HomeActivity home = openHome();
        FragmentAboutus about = fromDrawer(home, R.id.nav_about_us, FragmentAboutus.class);
        WebView page = about.fragmentView.findViewById(R.id.webview);
        // The WebView shadow records the last URL it was asked to load.
        assertEquals("http://www.company.example/about-us", shadowOf(page).getLastLoadedUrl());
        // Each page also sets its own toolbar title, which is checked after each switch.
        assertEquals(string(R.string.title_about_us), home.toolbar.getTitle().toString());

        FragmentOurProduct ours = fromDrawer(home, R.id.nav_our_product, FragmentOurProduct.class);
        page = ours.fragmentView.findViewById(R.id.webview);
        assertEquals("http://www.maker.example/business/power-products", shadowOf(page).getLastLoadedUrl());
        assertEquals(string(R.string.title_our_product), home.toolbar.getTitle().toString());
    }

    @Test
    public void profileChecksAndAStateWithoutCities() {
        HomeActivity home = openHome();
        FragmentProfile profile = profile(home);
        // The state at position 2 has no cities. The screen raises an alert and empties the city
        // spinner.
        profile.spinnerState.setSelection(2);
        settle();
        assertEquals("No city found", alert());
        assertEquals(0, profile.spinnerCity.getCount());

        // A single space still fails, so the first name must be checked after trimming.
        profile.edtFName.setText(" ");
        assertEquals(string(R.string.first_name_alert), toastOf(profile.buttonSave));
        profile.edtFName.setText("Demo");
        profile.edtLName.setText("");
        assertEquals(string(R.string.last_name_alert), toastOf(profile.buttonSave));
        profile.edtLName.setText("Customer");
        profile.edtMobile.setText("");
        // Each step fixes the field that failed before, so the next tap fails only on the next
        // rule: names, then mobile, then zip.
        assertEquals(string(R.string.enter_mobile_number), toastOf(profile.buttonSave));
        profile.edtMobile.setText("+919876543210");
        // A plus sign counts as a special character even though the digits are valid.
        assertEquals(string(R.string.mobile_alert_special), toastOf(profile.buttonSave));
        profile.edtMobile.setText("9876543210");
        profile.edtZipCode.setText("");
        assertEquals(string(R.string.zipcode_alert), toastOf(profile.buttonSave));
        profile.edtZipCode.setText("68255");
        // Five digits are rejected as invalid; the six digits of 682555 pass.
        assertEquals(string(R.string.invalid_zipcode), toastOf(profile.buttonSave));
        profile.edtZipCode.setText("682555");
        profile.buttonSave.performClick();
        assertEquals("Profile updated successfully.", alert());
        assertEquals(3, preferences(home).getInt("State_id", 0));
        // The -1 default shows that CityId was written as 0 and not left absent, because no city
        // was chosen.
        assertEquals(0, preferences(home).getInt("CityId", -1));
    }

    @Test
    public void feedbackChecksItsText() {
        FragmentFeedback feedback = fromDrawer(openHome(), R.id.nav_feedback, FragmentFeedback.class);
        // An empty text gives one message; a short text such as "Too bad" gives another.
        assertEquals(string(R.string.enter_feedback), toastOf(feedback.buttonSubmit));
        feedback.edtFeedback.setText("Too bad");
        assertEquals(string(R.string.invalid_feedback), toastOf(feedback.buttonSubmit));
        // Running the looper flushes any queued request, so the empty record shows that nothing
        // was posted.
        shadowOf(getMainLooper()).idle();
        assertTrue(server.feedbacks.isEmpty());
    }

    @Test
    public void changePasswordChecksEachRule() {
        FragmentChangePassword form = fromDrawer(openHome(), R.id.nav_change_password, FragmentChangePassword.class);
        // Each row holds old, new and confirm passwords and the expected toast. The rows follow
        // the order of the checks, so each row passes every earlier rule. "demo" (4 characters)
        // fails the length rule. DEMO1234 counts as the same as demo1234, so that check ignores
        // case. FRESH5678 does not match fresh5678, so the confirm check is case-sensitive.
        String[][] cases = {
                {"", "", "", string(R.string.old_password)},
                {"demo1234", "", "", string(R.string.new_password)},
                {"demo1234", "fresh5678", "", string(R.string.confirm_password)},
                {"demo", "fresh5678", "fresh5678", "Old Password should be greater than 5 characters."},
                {"demo1234", "new", "fresh5678", "New Password should be greater than 5 characters."},
                {"demo1234", "fresh5678", "new", "Confirm Password should be greater than 5 characters."},
                {"demo4321", "fresh5678", "fresh5678", string(R.string.old_password_not_match)},
                {"demo1234", "DEMO1234", "DEMO1234", string(R.string.old_password_not_same)},
                {"demo1234", "fresh5678", "fresh5679", string(R.string.New_password_not_match)},
                {"demo1234", "fresh5678", "FRESH5678", string(R.string.New_password_not_match)}};
        // The same form is reused: all three fields are overwritten before each tap, so no value
        // carries over from one row to the next.
        for (String[] c : cases) {
            form.etOldPass.setText(c[0]);
            form.etNewPass.setText(c[1]);
            form.etConfirmPass.setText(c[2]);
            assertEquals(c[3], toastOf(form.buttonSubmit));
        }
    }
}
