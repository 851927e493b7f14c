/*
 * Verifies a code typed by the user against the "otp" extra of the launching intent, then
 * continues either a password reset or a sign-up, depending on the "Source" extra. For
 * "forgotPassword", a match opens ResetPasswordActivity with the user_id extra. For "SignUp", a
 * match posts the stored sign-up JSON to the registration endpoint through the inherited apiCall.
 * The reply comes back in onSuccess, which on an accepted status code passes the parsed BaseModel
 * to afterSignup. afterSignup saves the user, clears local genset data on a background thread, and
 * only then opens HomeActivity as a fresh task.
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
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.model.response.BaseModel;
import com.gc.consumer.network.ParseData;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.SnackToast;
import com.gc.consumer.utils.StringUtils;
import com.gc.consumer.utils.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OTPActivity extends BaseActivity implements View.OnClickListener {

    public EditText edtOtp;

    private void initViews() {
        // The OTP is typed into the view with id edtMobile in the activity_otp layout.
        edtOtp = findViewById(R.id.edtMobile);
        Button btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
    }

    /**
     * The password extra is set on the response data before parseSignUp runs, so the parsed
     * sign-up data includes it.
     */
    public void afterSignup(BaseModel mBaseModel) {
        String pass = getIntent().getStringExtra("password");
        mBaseModel.getData().setPassword(pass);
        ParseData.getInstance().parseSignUp(mBaseModel, this);

        // As after a login, the gensets and complaints of whoever used the phone before are dropped.
        new DataBaseHelper(this).clearGensetData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(cleared -> {
            // Navigation runs inside the success callback, so HomeActivity opens only after
            // clearing finishes. On error a toast shows and the user stays here. NEW_TASK with
            // CLEAR_TASK removes this and earlier screens from the back stack.
            Intent mIntent = new Intent(this, HomeActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            finish();
        }, e -> ToastUtils.showToast(this, e.getLocalizedMessage()));
    }


    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btnSubmit:
                // Empty or whitespace-only input is rejected before any intent extra is read.
                if (edtOtp.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(OTPActivity.this, "Please enter OTP");
                } else {

                    // A null, empty or unrecognised source makes a submit with a filled field do
                    // nothing.
                    String source = getIntent().getStringExtra("Source");

                    // A JSONException from parsing signupdata, or any other exception in either
                    // flow, is caught and only printed, with no message to the user.
                    try {
                        if (!StringUtils.isNullOrEmpty(source)) {
                            if (source.equalsIgnoreCase("forgotPassword")) {
                                String OTP = getIntent().getStringExtra("otp");
                                // The typed text is compared untrimmed and case-sensitively, so
                                // "1234 " does not match "1234".
                                if (OTP.equals(edtOtp.getText().toString())) {
                                    Intent resetPass = new Intent(this, ResetPasswordActivity.class);
                                    resetPass.putExtra("user_id", getIntent().getStringExtra("user_id"));
                                    startActivity(resetPass);
                                    finish();
                                } else {
                                    CustomDialogs.showAlert("Invalid OTP", this);
                                }

                            } else if (source.equalsIgnoreCase("SignUp")) {

                                // Without a connection a snack toast shows and the code is not
                                // compared at all.
                                if (BaseApplication.getInstance().isNetworkAvailable()) {
                                    String OTP = getIntent().getStringExtra("otp");
                                    String mSignUpReq = getIntent().getStringExtra("signupdata");
                                    if (OTP.equals(edtOtp.getText().toString())) {
                                        if (BaseApplication.getInstance().isNetworkAvailable()) {
                                            // signupdata is the JSON string built by
                                            // SignUpActivity; it is parsed back and sent
                                            // unchanged.
                                            JSONObject mSignUp = new JSONObject(mSignUpReq);
                                            String reqUrl = "api/LoginValidation/Registration";
                                            // The same URL string is the request key that
                                            // onSuccess matches on, so both must change together.
                                            apiCall(reqUrl, mSignUp, this);
                                        } else {
                                            SnackToast.internetUnavailableToast(this);
                                        }

                                    } else {
                                        CustomDialogs.showAlert("Invalid OTP", this);
                                    }

                                } else {
                                    SnackToast.internetUnavailableToast(this);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initViews();

    }

    @Override
    public void onSuccess(JSONObject mJsonObject, String mRequest) {
        try {
            // The JSON keys come from string resources. A missing key throws into the empty catch
            // below, and super.onSuccess still runs.
            int mMessageCode = mJsonObject.getInt(getString(R.string.MessageCode));
            String mMessage = mJsonObject.getString(getString(R.string.Message));
            if (mRequest.equalsIgnoreCase("api/LoginValidation/Registration")) {
                DebugLog.showLogCat("SignUp Response", "" + mJsonObject.toString());
                // FOUND, CREATED and ACCEPTED count as success; any other code shows the server
                // message.
                if (mMessageCode == StatusCode.FOUND || mMessageCode == StatusCode.CREATED || mMessageCode == StatusCode.ACCEPTED) {
                    afterSignup(new Gson().fromJson(mJsonObject.toString(), BaseModel.class));
                } else
                    CustomDialogs.showAlert(mMessage, this);

            } else {
                // Replies to any other request only show their message.
                CustomDialogs.showAlert(mMessage, this);

            }

        } catch (Exception r) {

        }
        super.onSuccess(mJsonObject, mRequest);
    }
}
