/*
 * Lets the user set a new password, sends it with the user_id extra to the forget-password
 * endpoint, and on success stores it locally and returns the user to the login screen. onClick
 * gates submission on isDataValid, proceedNext builds the request through RequestParams and the
 * inherited apiCall, and onSuccess handles the reply. The reply is keyed by the same URL string as
 * the request.
 */
package com.gc.consumer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseActivity;
import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public EditText etNewPass, etConfirmPass;
    public Button buttonSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    private void initViews() {
        etNewPass = findViewById(R.id.editTextNewPassword);
        etConfirmPass = findViewById(R.id.editTextConfirmPassword);
        buttonSubmit = findViewById(R.id.btnSubmit);

        buttonSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // isDataValid shows its own toast on failure, so nothing else is needed here.
                if (isDataValid()) {
                    proceedNext();
                }
                break;
        }
    }

    private boolean isDataValid() {
        boolean isValid = false;
        // Checks run in order and stop at the first failure: new password empty, confirm empty,
        // mismatch. Lengths are not trimmed, so a single space passes the empty checks.
        if (etNewPass.getText().toString().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.new_password));
        } else if (etConfirmPass.getText().toString().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.confirm_password));
        } else if (!etNewPass.getText().toString().equals(etConfirmPass.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.New_password_not_match));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void proceedNext() {
        // The new password is sent untrimmed, while the saved copy in onSuccess is trimmed. For
        // example, "abc1 " is sent as typed but stored as "abc1".
        JSONObject mRequesObject = RequestParams.getInstance().getResetPasswordParams(getIntent().getStringExtra("user_id"), etNewPass.getText().toString());
        // This string must match the one checked in onSuccess.
        String url = "api/LoginValidation/ForgetPassword";
        apiCall(url, mRequesObject, this);
    }

    @Override
    public void onSuccess(JSONObject mJsonObject, String mRequest) {
        try {
        // A JSONException from a missing key is caught by this inner block, so super.onSuccess
        // still runs. Any other exception reaches the outer catch and skips it.
        try {
                int mMessageCode = mJsonObject.getInt(getString(R.string.MessageCode));
                String mMessage = mJsonObject.getString(getString(R.string.Message));
                if (mRequest.equalsIgnoreCase("api/LoginValidation/ForgetPassword")) {
                    DebugLog.showLogCat("ChangePassword Response", "" + mJsonObject.toString());
                    // MODIFIED is accepted here in addition to the codes OTPActivity accepts.
                    if (mMessageCode == StatusCode.FOUND || mMessageCode == StatusCode.CREATED || mMessageCode == StatusCode.ACCEPTED || mMessageCode == StatusCode.MODIFIED) {

                        // The password is saved before the fields are cleared, because it is read
                        // from etNewPass.
                        AppSharedPreference.putPassword(etNewPass.getText().toString().trim(), this);
                        etNewPass.setText("");
                        etConfirmPass.setText("");

                        authorized(mMessage);
                    } else
                        CustomDialogs.showAlert(mMessage, this);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(mJsonObject, mRequest);


    }catch (Exception r){
            r.printStackTrace();
            }
    }
    /**
     * Shows a dialog whose first button dismisses it, opens LoginActivity and finishes this
     * screen.
     */
    private void authorized(String message) {
        AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setDialog(getString(R.string.title), message);
        dialog.show2Buttons(false);
        dialog.show();
        dialog.setListener1(new AppAlertDialog.OnButton1ClickListener() {
            @Override
            public void onButton1Click() {
                dialog.dismiss();
                Intent mIntent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
    }
}
