/*
 * Drives the account jobs (login, Google sign-in, sign-up with OTP, password reset and sign-out)
 * through the real activities under Robolectric, against the server that StandInTest starts. The
 * static helpers open a screen with its permissions granted, type into fields, tap buttons, and
 * then wait through waitUntil for the next started activity or an alert, because replies arrive
 * after the tap returns. Assertions check the class of the started intent, the profile that
 * AppSharedPreference holds afterwards, and alert texts. Tests that change server state, such as
 * the app version or the demo password, undo it in finally blocks so later tests log in with the
 * default demo account.
 */
package com.gc.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.dialog.AppAlertDialog2;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.ForgotPasswordActivity;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.activity.OTPActivity;
import com.gc.consumer.ui.activity.ResetPasswordActivity;
import com.gc.consumer.ui.activity.SignUpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The account jobs run as a user runs them, against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInTest {

    /**
     * The Robolectric application is the context that every preference read and write in these
     * tests uses.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens a screen the way the app asked for it, granting what the user allows on the permission prompt. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The three permissions are granted before setup, so a screen that checks them finds them
        // granted and does not stop at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() runs create, start, resume and visible, so the views exist and the resume work
        // has run before the test types or taps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }

    /**
     * The id must belong to an EditText on that screen; any other view type fails the cast.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        // performClick runs the click listener at once on the test thread; any network reply it
        // triggers still arrives later, which is why the callers wait.
        screen.findViewById(id).performClick();
    }

    /** Waits until the screen opens another and returns that one's intent. */
    static Intent nextScreen(Activity screen) {
        // peekNextStartedActivity only looks, while getNextStartedActivity removes the intent from
        // the queue, so a second nextScreen on the same screen waits for a new start.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        // The intent must name its component explicitly, because getComponent() is dereferenced to
        // compare class names.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Waits for CustomDialogs' alert, closes it and returns its message. */
    static String alertMessage() {
        // The instanceof check skips other dialogs, such as the terms dialog, and isShowing skips
        // an alert that was already dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        // Dismissing the alert before reading it means the next alertMessage waits for a fresh
        // alert. The message view can still be read after dismiss.
        alert.dismiss();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** A login screen whose terms were accepted earlier, with the email and password typed and Login tapped. */
    static LoginActivity tapLogin(String email, String password) {
        LoginActivity login = loginScreen();
        // Presetting isTermsAccepted skips the terms dialog that the first Login tap would
        // otherwise show.
        login.isTermsAccepted = true;
        type(login, R.id.edtUserName, email);
        type(login, R.id.edtPassword, password);
        tap(login, R.id.btnLogin);
        return login;
    }

    /** Logs in and returns the screen it opens, or null when it shows an alert instead. */
    static Intent logIn(String email, String password) {
        LoginActivity login = tapLogin(email, password);
        // The wait ends on either outcome. When an alert wins, getNextStartedActivity returns
        // null, which callers check with assertNull.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginAfterTheTermsOpensHomeWithTheProfile() {
        LoginActivity login = loginScreen();
        type(login, R.id.edtUserName, "demo@example.com");
        type(login, R.id.edtPassword, "demo1234");
        tap(login, R.id.btnLogin);
        // Without accepted terms, the first tap opens AppAlertDialog2 instead of logging in.
        // Accepting closes the dialog but starts nothing, so a second tap is needed.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof AppAlertDialog2 && terms.isShowing());
        terms.findViewById(R.id.btnTermsAccept).performClick();
        assertFalse(terms.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // With the terms now accepted, the same tap sends the login, and the test waits for the
        // screen that follows.
        tap(login, R.id.btnLogin);
        Intent home = nextScreen(login);
        assertOpens(HomeActivity.class, home);
        // A successful login stores the demo profile under these keys. The later screens read it
        // back from there.
        assertEquals("Demo", AppSharedPreference.getString("FirstName", "", app()));
        assertEquals("Customer", AppSharedPreference.getString("LastName", "", app()));
        assertEquals("demo@example.com", AppSharedPreference.getString("Email", "", app()));
        assertEquals("9876543210", AppSharedPreference.getString("MobileNumber", "", app()));
        // The greeting joins "Welcome" with the first and last names saved by this login: "Demo"
        // and "Customer" give "Welcome Demo Customer".
        assertEquals("Welcome Demo Customer", open(HomeActivity.class, home).userNameTxt.getText().toString());
    }

    @Test
    public void loginShowsARefusalAndAnUpdateAndGoesHomeOfflineWithTheStoredEmail() {
        // A wrong password starts no screen, and the server's refusal text comes back as the alert
        // message.
        assertNull(logIn("demo@example.com", "wrong-pass"));
        assertEquals("Invalid email or password.", alertMessage());

        // The server now reports version 9 / "9.0", which differs from the app, so a correct login
        // shows the update dialog instead of opening home. The finally block sets 8 / "8.0" again
        // even if an assertion fails.
        server.setAppVersion(9, "9.0");
        try {
            LoginActivity login = tapLogin("demo@example.com", "demo1234");
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(login.getString(R.string.update_msg), ((TextView) update.findViewById(R.id.txtAlertMessage)).getText());
            update.findViewById(R.id.btnAlert1).performClick();
            assertEquals("market://details?id=com.gc.consumer", nextScreen(login).getDataString());
        } finally {
            server.setAppVersion(8, "8.0");
        }

        assertOpens(HomeActivity.class, logIn("demo@example.com", "demo1234"));
        // containsValue checks every stored preference, so the password must not be kept in plain
        // text under any key.
        assertFalse(AppSharedPreference.getSharedPreferences(app()).getAll().containsValue("demo1234"));
        // Clearing the active network takes the next login screen offline. The email is prefilled
        // from the earlier login, a wrong password gives the "authorized" string, and the stored
        // credentials let the right one open home.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity offline = loginScreen();
        offline.isTermsAccepted = true;
        assertEquals("demo@example.com", ((EditText) offline.findViewById(R.id.edtUserName)).getText().toString());
        type(offline, R.id.edtPassword, "wrong-pass");
        tap(offline, R.id.btnLogin);
        assertEquals(offline.getString(R.string.authorized), alertMessage());
        type(offline, R.id.edtPassword, "demo1234");
        tap(offline, R.id.btnLogin);
        assertOpens(HomeActivity.class, nextScreen(offline));
    }

    @Test
    public void googleSignInRegistersTheGoogleUserAndOpensHome() {
        LoginActivity login = loginScreen();
        // The rlG view starts Google sign-in, which the shadow records as an intent for
        // SignInHubActivity.
        tap(login, R.id.rlG);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // the sign-in service's part: it answers with the account the user picked
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-4711", null, "gita.rao@example.com", "Gita Rao",
                "Gita", "Rao", null, System.currentTimeMillis() / 1000 + 3600, "g-4711", new HashSet<>());
        // receiveResult delivers the result to the login screen's activity-result handling, under
        // the extra keys the sign-in library reads. The account built above expires 3600 seconds
        // after the current epoch second, so it is still valid.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertOpens(HomeActivity.class, nextScreen(login));
        // The profile comes from the picked Google account: its given name and its email.
        assertEquals("Gita", AppSharedPreference.getString("FirstName", "", app()));
        assertEquals("gita.rao@example.com", AppSharedPreference.getString("Email", "", app()));
    }

    /** Signs up from the login screen through SignUpActivity and the OTP, as a user does; returns the OTP screen. */
    static OTPActivity signUp(String email, String mobile) {
        LoginActivity login = loginScreen();
        tap(login, R.id.txt_signup);
        // open builds SignUpActivity from the exact intent the login screen started, so any extras
        // it carries are kept.
        SignUpActivity signUp = open(SignUpActivity.class, nextScreen(login));
        type(signUp, R.id.edtFName, "Ravi");
        type(signUp, R.id.edtLName, "Kumar");
        type(signUp, R.id.edtEmail, email);
        type(signUp, R.id.edtMobile, mobile);
        type(signUp, R.id.edtCompanyName, "Kumar Mills");
        type(signUp, R.id.edtPassword, "secret1");
        type(signUp, R.id.edtConfirmPassword, "secret1");
        // As on login, the first tap shows the terms dialog, which appears at once. The accept
        // click and a second tap then submit the form.
        tap(signUp, R.id.btnSignup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTermsAccept).performClick();
        tap(signUp, R.id.btnSignup);

        // A successful sign-up starts OTPActivity with the sent code in the "otp" extra, and the
        // test types that code back as the user would.
        Intent otpIntent = nextScreen(signUp);
        assertOpens(OTPActivity.class, otpIntent);
        OTPActivity otp = open(OTPActivity.class, otpIntent);
        // The code is typed into the view with id edtMobile, which is the OTP entry field on this
        // screen.
        type(otp, R.id.edtMobile, otpIntent.getStringExtra("otp"));
        // The method returns right after Submit. Callers wait for the outcome themselves.
        tap(otp, R.id.btnSubmit);
        return otp;
    }

    @Test
    public void signUpWithTheRightOtpRegistersAndTheNewUserCanLogIn() {
        OTPActivity otp = signUp("ravi@example.com", "9123456780");
        // The right code registers the user and opens home, and the OTP screen's progress dialog
        // must be closed by then.
        assertOpens(HomeActivity.class, nextScreen(otp));
        assertFalse(otp.progressDialog.isShowing());
        assertEquals("Ravi", AppSharedPreference.getString("FirstName", "", app()));
        assertEquals("9123456780", AppSharedPreference.getString("MobileNumber", "", app()));

        // With the preferences cleared, the login below cannot rely on stored values and must
        // succeed on the server with the new account's password.
        AppSharedPreference.clearAllPreferences(app());
        assertOpens(HomeActivity.class, logIn("ravi@example.com", "secret1"));
    }

    @Test
    public void forgotPasswordResetsItThroughTheOtpAndOnlyTheNewOneWorks() {
        // restartServer runs in finally even when an assertion fails, so later tests do not meet a
        // server where the demo password is "fresh567".
        try {
            LoginActivity login = loginScreen();
            tap(login, R.id.txtForgotPass);
            ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextScreen(login));
            type(forgot, R.id.edtEmail, "demo@example.com");
            tap(forgot, R.id.btnSubmit);

            // As with sign-up, the forgot-password reply opens OTPActivity with the code in the
            // "otp" extra.
            Intent otpIntent = nextScreen(forgot);
            OTPActivity otp = open(OTPActivity.class, otpIntent);
            type(otp, R.id.edtMobile, otpIntent.getStringExtra("otp"));
            tap(otp, R.id.btnSubmit);

            ResetPasswordActivity reset = open(ResetPasswordActivity.class, nextScreen(otp));
            type(reset, R.id.editTextNewPassword, "fresh567");
            type(reset, R.id.editTextConfirmPassword, "fresh567");
            tap(reset, R.id.btnSubmit);
            // A successful reset shows an AppAlertDialog, and its first button returns to the
            // login screen.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAlert1).performClick();
            assertOpens(LoginActivity.class, nextScreen(reset));
            // Like the login password, the new password must not appear among the stored
            // preference values.
            assertFalse(AppSharedPreference.getSharedPreferences(app()).getAll().containsValue("fresh567"));

            // After the reset, only the new password is accepted: the old one brings the server's
            // refusal alert.
            assertNull(logIn("demo@example.com", "demo1234"));
            assertEquals("Invalid email or password.", alertMessage());
            assertOpens(HomeActivity.class, logIn("demo@example.com", "fresh567"));
        } finally {
            restartServer();
        }
    }

    @Test
    public void signOutFromTheDrawerClearsThePreferencesAndOpensLogin() {
        // logInAsDemo returns the home intent of a completed demo login, and open builds
        // HomeActivity from it.
        HomeActivity home = open(HomeActivity.class, logInAsDemo());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        // Signing out starts login, finishes home, shows a toast and clears the profile. Reading
        // UserId with a default of -1 and getting -1 back shows the key is gone.
        assertOpens(LoginActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSharedPreference.getString("Email", "", app()));
        assertEquals("", AppSharedPreference.getString("FirstName", "", app()));
        assertEquals(-1, AppSharedPreference.getInt("UserId", -1, app()));
    }
}
