/*
 * Collects registration details, requires acceptance of a terms dialog, checks runtime permissions
 * and input, then asks the server for a sign-up OTP. When that request succeeds, onSuccess builds
 * the full sign-up JSON from the current fields. It passes that JSON, the returned OTP and the
 * password to OTPActivity, which completes registration. isTermsAccepted is the state carried
 * between clicks. The dialog is created in onCreate, so it exists before any click can show it.
 */
package com.gc.consumer.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseActivity;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.dialog.AppAlertDialog2;
import com.gc.consumer.model.response.BaseModel;
import com.gc.consumer.model.response.signupnew.OtpResponseData;
import com.gc.consumer.network.ParseData;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.MethodUtils;
import com.gc.consumer.utils.SnackToast;
import com.gc.consumer.utils.ToastUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    public EditText edtFName, edtLName, edtEmail, edtMobile, edtConfirmPassword, edtPassword, edtCompanyName;
    public TextView txtDOB, txtLogin;
    public TextInputLayout tilFname;
    public Button btnSignup;
    /**
     * For term and condition
     */
    public boolean isTermsAccepted = false;
    /**
     * A single dialog instance is reused, and its button listener is replaced each time it is
     * shown.
     */
    public AppAlertDialog2 dialog;
    /**
     * Body text of the terms dialog.
     */
    public String dialogText = "By Accepting this disclaimer, I allow Sample Engines Corp to store my Personal Information (PII) like Name, Mobile No, Address, Email-id, City, State, GPS Location for proper functioning of this Mobile app. \n\n This App is Governed by Sample Engines Corp's Privacy policy.";

    private void initViews() {
        edtFName = findViewById(R.id.edtFName);
        tilFname = findViewById(R.id.tl_fname);
        edtLName = findViewById(R.id.edtLName);
        edtEmail = findViewById(R.id.edtEmail);
        edtMobile = findViewById(R.id.edtMobile);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        edtPassword = findViewById(R.id.edtPassword);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        txtLogin = findViewById(R.id.txtLogin);
        btnSignup = findViewById(R.id.btnSignup);

        // Only the login link and the sign-up button are wired to this listener.
        txtLogin.setOnClickListener(this);
        btnSignup.setOnClickListener(this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btnSignup:
                // Until the terms are accepted, a tap only shows the dialog. Accepting sets the
                // flag but does not submit, so the user must tap again.
                if (isTermsAccepted) {
                    // Permissions are requested only when none of the three checked permissions is
                    // granted; if any one is granted, the tap goes straight to validation. The
                    // request uses code 3, which onRequestPermissionsResult matches.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 3);
                    } else {
                        if (isDataValid()) {
                            proceedNext();
                        }
                    }
                } else {
                    dialog.setDialog("Terms&Conditions", dialogText);
                    dialog.show();
                    dialog.setListener1(new AppAlertDialog2.OnButton1ClickListener() {
                        @Override
                        public void onButton1Click() {
                            isTermsAccepted = true;
                            dialog.dismiss();
                        }
                    });
                }
                break;

            case R.id.txtDOB:
                openDatePicker();
                break;

            case R.id.txtLogin:
                // This screen finishes so Back from login does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Validates data entered in fields
     *
     * @return true if everything is valid else false
     */
    private boolean isDataValid() {

        // Checks stop at the first failure, in this order: names, email present and well formed,
        // mobile present, mobile without '+', mobile at least 10 trimmed chars. Then password at
        // least 5 trimmed chars (so "abcd" fails and "abcde" passes), and confirmation equal after
        // trimming both.
        boolean isValid = false;
        if (edtFName.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.first_name_alert));
        } else if (edtLName.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.last_name_alert));
        } else if (edtEmail.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.login_email));
        } else if (!MethodUtils.isEmailValid(edtEmail.getText().toString())) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.email_invalid));
        } else if (edtMobile.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.enter_mobile_number));
        } else if (edtMobile.getText().toString().contains("+")) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.mobile_alert_special));
        } else if (edtMobile.getText().toString().trim().length() < 10) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.invalid_mobile));
        } else if (edtPassword.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.login_password));
        } else if (edtPassword.getText().toString().trim().length() < 5) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.password_length));
        } else if (edtConfirmPassword.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.confirm_password));
        } else if (!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
            ToastUtils.showToast(SignUpActivity.this, getString(R.string.New_password_not_match));
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * open datePicker to select date of Birth
     */
    private void openDatePicker() {
        // The date is shown as dd-MM-yyyy in the US locale; for example, 5 March 2001 becomes
        // "05-03-2001".
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // The picker's zero-based month matches Calendar's, so it is passed on
                        // unchanged.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtDOB.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The picker opens on today, and the latest selectable date is the current time minus a
        // fixed millisecond offset.
        fromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis() - 1088984928L);
        fromDatePickerDialog.show();
    }

    /**
     * Takes OTP request for sign up
     */
    public void proceedNext() {
        // The OTP request carries only the trimmed email and mobile number.
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            JSONObject mOTPRequest = RequestParams.getInstance().getOtpParams(edtEmail.getText().toString().trim(), edtMobile.getText().toString().trim());
            // This string is the request key matched in onSuccess.
            String apiUrl = "api/LoginValidation/RegistrationGenerateOTP";
            apiCall(apiUrl, mOTPRequest, this);
        } else {
            SnackToast.internetUnavailableToast(this);
        }
    }

    /**
     * Sets the trimmed password on the response data before parseSignUp, then opens HomeActivity
     * as a fresh task that clears the back stack.
     */
    public void afterSignup(BaseModel mBaseModel) {
        mBaseModel.getData().setPassword(edtPassword.getText().toString().trim());

        ParseData.getInstance().parseSignUp(mBaseModel, this);
        Intent mIntent = new Intent(this, HomeActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        dialog = new AppAlertDialog2(this);
        dialog.showButtons();
        initViews();
    }

    @Override
    public void onSuccess(JSONObject mJsonObject, String mRequest) {
        try {
            if (mRequest.equalsIgnoreCase("api/LoginValidation/RegistrationGenerateOTP")) {

                // The whole reply is parsed with Gson. A null message code skips the success
                // branch and shows the server message.
                OtpResponseData mOtpResponse = new Gson().fromJson(mJsonObject.toString(), OtpResponseData.class);

                if (mOtpResponse.getMessageCode() != null && (mOtpResponse.getMessageCode() == StatusCode.FOUND || mOtpResponse.getMessageCode() == StatusCode.CREATED || mOtpResponse.getMessageCode() == StatusCode.ACCEPTED)) {

                    // The sign-up JSON is built now from the current fields and sent only after
                    // OTP verification. The app_version string resource must parse as an integer;
                    // otherwise NumberFormatException is caught below and nothing opens.
                    JSONObject signupParams = RequestParams.getInstance().getSignupParams(edtFName.getText().toString().trim(), edtLName.getText().toString().trim(), edtCompanyName.getText().toString().trim(), edtEmail.getText().toString().trim(), edtMobile.getText().toString().trim(), edtPassword.getText().toString().trim(), false, Integer.parseInt(getString(R.string.app_version)));
                    Intent otpIntent = new Intent(this, OTPActivity.class);
                    otpIntent.putExtra("Source", "SignUp");
                    // The OTP returned by the server travels in the intent, and OTPActivity
                    // compares the typed code with it.
                    otpIntent.putExtra("otp", mOtpResponse.getData().getOtp());
                    otpIntent.putExtra("password", edtPassword.getText().toString().trim());
                    otpIntent.putExtra("signupdata", signupParams.toString());
                    startActivity(otpIntent);
                    // Finishing here means Back from the OTP screen does not return to this form.
                    finish();

                } else
                    CustomDialogs.showAlert(mOtpResponse.getMessage(), this);
            }
        } catch (Exception r) {
            r.printStackTrace();
        }

        // super.onSuccess runs after this handling, even when an exception was caught.
        super.onSuccess(mJsonObject, mRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 3 is the request code used in onClick.
        if (requestCode == 3) {
            // All three results must be granted. A shorter array, such as an empty one after a
            // cancelled request, counts as denied and shows the toast. On a grant, the same
            // validate-and-submit path runs as for a direct tap.
            if (grantResults.length >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (isDataValid()) {
                    proceedNext();

                }
            } else {
                Toast.makeText(this, R.string.app_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
