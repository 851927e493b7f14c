/*
 * Tests the rules beneath the account jobs one at a time. The form checks run as a table of steps
 * through assertChecks, and each step must show its own toast with no dialog opening. The OTP
 * screen must reject a code that differs from the one it was given. parseLogin must set the update
 * flag from the reply's version. ServiceNetworkCall must send each reply to the listener that was
 * set for that request, and the field encryption must round-trip. The login reply used here is
 * built by reply() as JSON parsed with Gson.
 */
package com.gc.consumer;

import static com.gc.consumer.AccountJobsTest.alertMessage;
import static com.gc.consumer.AccountJobsTest.app;
import static com.gc.consumer.AccountJobsTest.open;
import static com.gc.consumer.AccountJobsTest.tap;
import static com.gc.consumer.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.gc.consumer.model.response.BaseModel;
import com.gc.consumer.network.NetworkCallback;
import com.gc.consumer.network.ParseData;
import com.gc.consumer.network.ServiceNetworkCall;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.ForgotPasswordActivity;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.activity.OTPActivity;
import com.gc.consumer.ui.activity.ResetPasswordActivity;
import com.gc.consumer.ui.activity.SignUpActivity;
import com.gc.consumer.utils.Cryptography_Android;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the account jobs rest on: the forms' checks, the OTP match and the update flag of a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends StandInTest {

    /** Each step types a value into a field, taps the button and expects the check's toast; no call goes out. */
    private static void assertChecks(Activity form, int button, Object[][] steps) {
        // Each row is {field id, text, expected string resource}. Fields keep earlier text, so
        // each row fixes one problem and exposes the next check in order.
        for (Object[] step : steps) {
            type(form, (int) step[0], (String) step[1]);
            tap(form, button);
            assertEquals(form.getString((int) step[2]), ShadowToast.getTextOfLatestToast());
        }
        // No dialog may open during any step, which means the checks stopped every tap before the
        // terms dialog or an alert.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginChecksEmailThenPassword() {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // With the terms preset, the taps reach the field checks. Empty email gives login_email,
        // "demo@example" gives invalid_email, and a valid email with no password gives
        // login_password.
        login.isTermsAccepted = true;
        assertChecks(login, R.id.btnLogin, new Object[][]{
                {R.id.edtUserName, "", R.string.login_email},
                {R.id.edtUserName, "demo@example", R.string.invalid_email},
                {R.id.edtUserName, "demo@example.com", R.string.login_password}});
    }

    @Test
    public void signUpChecksEachFieldInTurn() {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class));
        signUp.isTermsAccepted = true;
        // The order of the mobile and password checks shows their limits. "+91912345678" trips the
        // special-character check before the length check, nine digits are invalid and ten pass, a
        // four-character password is too short and five pass.
        assertChecks(signUp, R.id.btnSignup, new Object[][]{
                {R.id.edtFName, "", R.string.first_name_alert},
                {R.id.edtFName, "Ravi", R.string.last_name_alert},
                {R.id.edtLName, "Kumar", R.string.login_email},
                {R.id.edtEmail, "ravi@", R.string.email_invalid},
                {R.id.edtEmail, "ravi@example.com", R.string.enter_mobile_number},
                {R.id.edtMobile, "+91912345678", R.string.mobile_alert_special},
                {R.id.edtMobile, "912345678", R.string.invalid_mobile},
                {R.id.edtMobile, "9123456780", R.string.login_password},
                {R.id.edtPassword, "abcd", R.string.password_length},
                {R.id.edtPassword, "abcde", R.string.confirm_password},
                {R.id.edtConfirmPassword, "abcdf", R.string.New_password_not_match}});
    }

    @Test
    public void resetPasswordWantsBothPasswordsAlike() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class,
                new Intent(app(), ResetPasswordActivity.class).putExtra("user_id", "1"));
        // The checks run in order: an empty new password, then a missing confirmation, then a
        // confirmation that differs only in its last digit.
        assertChecks(reset, R.id.btnSubmit, new Object[][]{
                {R.id.editTextNewPassword, "", R.string.new_password},
                {R.id.editTextNewPassword, "fresh567", R.string.confirm_password},
                {R.id.editTextConfirmPassword, "fresh568", R.string.New_password_not_match}});
    }

    @Test
    public void forgotPasswordWantsAnEmailTheServerKnows() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent(app(), ForgotPasswordActivity.class));
        // An empty email fails locally with a toast. An unknown email reaches the server, which
        // answers with an alert and starts no screen.
        tap(forgot, R.id.btnSubmit);
        assertEquals(forgot.getString(R.string.email_alert), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edtEmail, "nobody@example.com");
        tap(forgot, R.id.btnSubmit);
        assertEquals("This email is not registered.", alertMessage());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void otpMustBeTheOneSent() {
        // Both sources check the typed code against the "otp" extra. "123465" swaps two digits of
        // "123456", so only an exact match passes, and an empty field gets a toast first.
        for (String source : new String[]{"SignUp", "forgotPassword"}) {
            OTPActivity otp = open(OTPActivity.class, new Intent(app(), OTPActivity.class).putExtra("Source", source)
                    .putExtra("otp", "123456").putExtra("user_id", "1").putExtra("signupdata", "{}"));
            tap(otp, R.id.btnSubmit);
            assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
            type(otp, R.id.edtMobile, "123465");
            tap(otp, R.id.btnSubmit);
            assertEquals("Invalid OTP", alertMessage());
            assertNull(shadowOf(otp).getNextStartedActivity());
        }
    }

    @Test
    public void loginFlagsAnUpdateWhenTheServersVersionDiffersFromTheApps() {
        // The app's version is 8 / "8.0", so this reply leaves AppUpdate false. A default of true
        // is used on the read so that false proves the flag was written.
        ParseData.getInstance().parseLogin(reply(8, "8.0"), "demo@example.com", "demo1234", app());
        assertFalse(AppSharedPreference.getBoolean("AppUpdate", true, app()));
        // Only the version name differs here, and that alone sets the flag. The read uses a
        // default of false, so true proves it was written.
        ParseData.getInstance().parseLogin(reply(8, "8.1"), "demo@example.com", "demo1234", app());
        assertTrue(AppSharedPreference.getBoolean("AppUpdate", false, app()));
        ParseData.getInstance().parseLogin(reply(9, "9.0"), "demo@example.com", "demo1234", app());
        assertTrue(AppSharedPreference.getBoolean("AppUpdate", false, app()));
        // When the flag is set, AppLink takes the reply's DownloadLink.
        assertEquals("http://127.0.0.1/app-9.apk", AppSharedPreference.getString("AppLink", "", app()));
    }

    @Test
    public void eachReplyGoesToTheListenerOfItsOwnRequest() {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        ServiceNetworkCall call = ServiceNetworkCall.getInstance();
        // ServiceNetworkCall is a shared instance whose context and listener are set directly. The
        // second listener is set before the first reply can arrive, so each reply must go to the
        // listener that was current when its request was made.
        call.context = app();
        call.setNetwrokListener(listener(first));
        call.makeNetworkCallPost("api/Consumer/GetProductDropDown", new JSONObject());
        call.setNetwrokListener(listener(second));
        call.makeNetworkCallPost("api/Consumer/GetCallCategoryDropdown", new JSONObject());
        // Every reply adds one entry, either the URL or "error", so a total of two means both
        // requests have answered.
        waitUntil(() -> first.size() + second.size() == 2);
        assertEquals(List.of("api/Consumer/GetProductDropDown"), first);
        assertEquals(List.of("api/Consumer/GetCallCategoryDropdown"), second);
    }

    private static NetworkCallback listener(List<String> answered) {
        return new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject response, String url) {
                // Records the URL handed back, which is the page URL this request posted to.
                answered.add(url);
            }

            @Override
            public void onError(VolleyError error) {
                answered.add("error");
            }
        };
    }

    @Test
    public void fieldsDecryptWithTheAppsSchemeAndGiveNothingForTextThatIsNot() {
        // Encrypting and then decrypting gives back the text, while decrypting plain text that was
        // never encrypted yields "".
        assertEquals("Demo", Cryptography_Android.decryptMessage(Cryptography_Android.encryptMessage("Demo")));
        assertEquals("", Cryptography_Android.decryptMessage("Demo"));
    }

    /** The login reply's data as the server sends it, with the version it takes as current. */
    private static BaseModel reply(int versionCode, String versionName) {
        // The same encrypted "Demo" fills the first name, last name, email and mobile number,
        // because the reply carries these fields encrypted.
        String name = Cryptography_Android.encryptMessage("Demo");
        return new Gson().fromJson(String.format("{\"MessageCode\":302,\"Data\":{\"UserId\":1,\"FirstName\":\"%s\","
                + "\"LastName\":\"%s\",\"Email\":\"%s\",\"MobileNo\":\"%s\",\"VersionCode\":%d,\"VersionName\":\"%s\","
                + "\"DownloadLink\":\"http://127.0.0.1/app-%d.apk\"}}", name, name, name, name, versionCode, versionName,
                versionCode), BaseModel.class);
    }
}
