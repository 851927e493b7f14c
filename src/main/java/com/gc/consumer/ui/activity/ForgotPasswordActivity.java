/*
 * Asks for an email and, after checking it is not blank, sends the OTP-generation request through
 * BaseActivity's apiCall when a network is available. The request is built from the stored user
 * id, role id, role name and encrypt key together with the typed email. The reply comes back to
 * onSuccess with the request path; for this path, a success code opens OTPActivity, passing the
 * OTP, the user id and the source "forgotPassword", and closes this screen, while any other code
 * shows the server's message in an alert.
 */
package com.gc.consumer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseActivity;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.SnackToast;
import com.gc.consumer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    public EditText edtEmail;

    /**
     * initlialize and find view
     */
    private void initViews() {
        edtEmail = findViewById(R.id.edtEmail);
        Button btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
    }

    /**
     * Only the submit button is registered, and it proceeds only after validation passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (isDataValid()) {
                    proceedNext();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
    }

    @Override
    public void onSuccess(JSONObject responseObj, String url) {
        try {
            // Defaults used when the reply lacks these fields: code 0 falls through to the alert,
            // which then shows a null message.
            int messageCode = 0;
            String Message = null;
            try {
                messageCode = responseObj.getInt(getString(R.string.MessageCode));
                Message = responseObj.getString(getString(R.string.Message));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (url.equalsIgnoreCase("api/LoginValidation/GenerateOTP")) {
                DebugLog.showLogCat("Forgot Response", "" + responseObj.toString());
                // Codes 302, 201 and 202 count as success; for example, 400 leads to the alert.
                if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED || messageCode == StatusCode.ACCEPTED) {
                    // A reply without a Data object throws here, and the outer catch swallows it,
                    // so neither the OTP screen nor an alert appears.
                    String otp = responseObj.getJSONObject("Data").getString("OTP");
                    String user_id = responseObj.getJSONObject("Data").getString("UserId");
                    Intent otpIntent = new Intent(this, OTPActivity.class);
                    otpIntent.putExtra("Source", "forgotPassword");
                    otpIntent.putExtra("otp", otp);
                    otpIntent.putExtra("user_id", user_id);
                    startActivity(otpIntent);
                    finish();
                } else {
                    CustomDialogs.showAlert(Message, this);
                }
            }

            // Runs for every reply path, even after finish has been called above.
            super.onSuccess(responseObj, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Proceed to verify OTP screen from entered values
     */

    public void proceedNext() {
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // Values missing from preferences become 0 or an empty string.
            int UserId = AppSharedPreference.getInt("UserId", 0, this);
            int roleId = AppSharedPreference.getInt("RoleId", 0, this);
            String Role = AppSharedPreference.getString("RoleName", "", this);
            String EncryptKey = AppSharedPreference.getString("EncryptKey", "", this);
            String Email = edtEmail.getText().toString();
            // The email is sent as typed, untrimmed.
            apiCall("api/LoginValidation/GenerateOTP", RequestParams.getInstance().getForgotParams(UserId,roleId,Role,EncryptKey,Email), this);
        } else {
            SnackToast.internetUnavailableToast(this);
        }
    }

    /**
     * @return boolean returns if data is valid Or not
     */
    private boolean isDataValid() {
        boolean isValid = true;

        // Trimming makes an email of only spaces count as empty.
        if (edtEmail.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.email_alert));
            isValid = false;
        }
        return isValid;
    }
}
