/*
 * Handles sign-in for the app, either with an email and password or with a Google account. A
 * password login first needs the terms dialog accepted and the permissions granted. It then checks
 * the fields and calls the login API when a network is available; with no network it compares the
 * input against the stored credentials. A Google login picks up the account, splits its display
 * name into first and last name, signs the Google client out and calls the registration API. Both
 * responses arrive in onSuccess, which routes them by request path into afterLogin, the update
 * prompt or an alert.
 */
package com.gc.consumer.ui.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseActivity;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.dialog.AppAlertDialog2;
import com.gc.consumer.model.response.BaseModel;
import com.gc.consumer.network.ParseData;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.SnackToast;
import com.gc.consumer.utils.StringUtils;
import com.gc.consumer.utils.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public EditText edtPassword, edtUserName;
    public Button btnLogin;
    /**
     * Terms dialog, built once in onCreate and reused on every login tap until the terms are
     * accepted.
     */
    public AppAlertDialog2 dialog;
    public TextView txtSignUp;
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult only treats a
     * result with this code as a Google sign-in.
     */
    public int RC_SIGN_IN = 1001;
    /**
     * Starts false on each new instance and in this class is set only by the terms dialog's first
     * button, so the first login tap shows the dialog instead of logging in.
     */
    public boolean isTermsAccepted = false;
    public TextView txtAppVersion, txtForgotPass, txtViewReadTerms;
    public String dialogText = "By Accepting this disclaimer, I allow Example Industries Limited to store my Personal Information (PII) like Name, Mobile No, Address, Email-id, City, State, GPS Location for proper functioning of this Mobile app. \n\n This App is Governed by Example Industries Limited's Privacy policy.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        dialog = new AppAlertDialog2(this);
        dialog.showButtons();

        // Asking for the email scope is what makes account.getEmail() in updateUI return the
        // address sent to the registration API.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Uses request code 4, which onRequestPermissionsResult only checks to show a toast;
        // nothing else happens after this startup request.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 4);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // If an earlier sign-in is still cached, updateUI at once sends a registration request for
        // that account. A null account does nothing.
        updateUI(account);
    }

    private void initViews() {
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        CheckBox checkBoxTerms = findViewById(R.id.checkBoxTerms);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.rlG).setOnClickListener(this);
        txtSignUp = findViewById(R.id.txt_signup);
        txtSignUp.setOnClickListener(this);
        txtViewReadTerms = findViewById(R.id.txtViewReadTerms);
        txtViewReadTerms.setOnClickListener(this);
        txtAppVersion = findViewById(R.id.txtAppVersion);

        txtForgotPass = findViewById(R.id.txtForgotPass);
        txtForgotPass.setOnClickListener(this);

        //For autofill; the password is kept only as a hash, so it is typed again
        if (!StringUtils.isNullOrEmpty(AppSharedPreference.getString("Email", "", this))) {
            edtUserName.setText(AppSharedPreference.getString("Email", "", this));
            edtUserName.setSelection(edtUserName.getText().length());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlG:
                signIn();
                break;

            case R.id.txtForgotPass:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;

            case R.id.btnLogin:
                // Accepting the terms does not log in by itself: the user has to tap the button
                // again, and this branch then runs.
                if (isTermsAccepted) {
                    if ((ContextCompat.checkSelfPermission(LoginActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(LoginActivity.this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                        // Request code 3 makes onRequestPermissionsResult run the validation and
                        // proceedNext once both permissions are granted, so the login resumes
                        // without another tap.
                        ActivityCompat.requestPermissions(this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE
                                },
                                3);
                    } else {
                        if (isDataValid()) {
                            proceedNext();
                        }
                    }
                } else {
                    dialog.setDialog("Terms&Conditions", dialogText);
                    dialog.show();
                    // Only button 1 sets the flag; closing the dialog any other way leaves the
                    // terms unaccepted.
                    dialog.setListener1(new AppAlertDialog2.OnButton1ClickListener() {
                        @Override
                        public void onButton1Click() {
                            isTermsAccepted = true;
                            dialog.dismiss();
                        }
                    });
                }
                break;

            case R.id.txt_signup:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so Back cannot return to a
        // screen that was cleared before login.
        moveTaskToBack(true);
    }

    /**
     * Checks in a fixed order and shows only the first failure: an empty email, then a badly
     * formed email (for example "a@b" passes the pattern check while "ab" fails), then an empty
     * password. Values are trimmed, so input that is only spaces counts as empty.
     */
    private boolean isDataValid() {
        if (edtUserName.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.login_email));
            return false;
        } else if (!StringUtils.isNullOrEmpty(edtUserName.getText().toString().trim()) && !isValidEmail(edtUserName.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.invalid_email));
            return false;
        } else if (edtPassword.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.login_password));
            return false;
        }
        return true;
    }

    public boolean isValidEmail(final CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * When a network is available the server decides; onSuccess picks up the result using the same
     * path string as the request id. With no network, the login is checked against the email and
     * password saved on the device.
     */
    public void proceedNext() {
        if (BaseApplication.getInstance().isNetworkAvailable()) {

            // The app_version string resource is parsed as an int, so it must hold digits only, or
            // parseInt throws before the request is sent.
            apiCall("api/LoginValidation/ValidateAppLogin", RequestParams.getInstance().getLoginParams(edtUserName.getText().toString(),
                    edtPassword.getText().toString().trim(), Integer.parseInt(getString(R.string.app_version))), this);
        } else {
            // The email is compared without regard to case, and the password is checked by
            // AppSharedPreference.isPassword. A match opens HomeActivity as a new task, so Back
            // cannot return here.
            if (edtUserName.getText().toString().trim().equalsIgnoreCase(AppSharedPreference.getString("Email", "", this))
                    && AppSharedPreference.isPassword(edtPassword.getText().toString().trim(), this)) {

                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else if(StringUtils.isNullOrEmpty(AppSharedPreference.getString("Email", "", this))){
                SnackToast.internetUnavailableToast(this);
            }else {
                CustomDialogs.showAlert(getString(R.string.authorized), this);
            }

        }
    }

    /**
     * The Google client is signed out before the request, so the next onStart no longer finds a
     * cached account and does not send the registration again.
     */
    public void proceedNextGoogle(String fName, String lName, String email) {
        signOut();
        apiCall("api/LoginValidation/Registration", RequestParams.getInstance().getGoogleSigninParams(fName, lName,
                email, Integer.parseInt(getString(R.string.app_version))), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 comes from the login button and retries the login when both permissions are
        // granted. Code 4 comes from onCreate and falls through to the check after the switch. Any
        // other code returns without doing anything.
        switch (requestCode) {
            case 3:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (isDataValid()) {
                        proceedNext();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, R.string.app_permission, Toast.LENGTH_SHORT).show();
                }
                return;
            case 4:
                break;
            default:
                return;
        }
        // The length test runs first, so a short or empty result array, for example one returned
        // when the request was interrupted, shows the toast without indexing past its end.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(LoginActivity.this, R.string.app_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(JSONObject response, String requestId) {
        try {
            // If either field is missing, the defaults stay: code 0 matches none of the success
            // codes and message stays null.
            int messageCode = 0;
            String message = null;
            try {
                messageCode = response.getInt(getString(R.string.MessageCode));
                message = response.getString(getString(R.string.Message));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (requestId.equalsIgnoreCase("api/LoginValidation/ValidateAppLogin")) {
                DebugLog.showLogCat("Login Response", "" + response.toString());
                // Any of the three codes counts as success, and the whole JSON body is mapped to
                // BaseModel for afterLogin.
                if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED || messageCode == StatusCode.ACCEPTED) {
                    BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
                    afterLogin(baseModel);
                } else if (message.equalsIgnoreCase("Update your application version and try login in.")) {
                    appUpdate();
                } else {
                    CustomDialogs.showAlert(message, this);
                }
            } else if (requestId.equalsIgnoreCase("api/LoginValidation/Registration")) {
                DebugLog.showLogCat("Login Response", "" + response.toString());
                if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED || messageCode == StatusCode.ACCEPTED) {
                    BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
                    afterLogin(baseModel);
                } else {
                    CustomDialogs.showAlert(message, this);
                }
            } else {
                CustomDialogs.showAlert(message, this);
            }

            // The base class handler runs after this class has handled the response, and only if
            // none of the steps above threw. Anything thrown here is logged by the catch below.
            super.onSuccess(response, requestId);
        } catch (Exception e) {
            Logger.e("error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by a touch outside it or by Back, so the user has to use one
     * of its buttons.
     */
    public void appUpdate() {
        AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setDialog(getString(R.string.title), getString(R.string.update_msg));
        dialog.show2Buttons(false);
        dialog.show();
        dialog.setListener1(() -> {
            final String appName = getPackageName();
            try {
                // The market: scheme opens the store app. If no activity can handle it, the same
                // package id is opened in the browser through the web store page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
            }
            dialog.dismiss();
        });
    }

    /**
     * parseLogin receives the trimmed email and password together with the response. The genset
     * data is cleared on an IO thread, and the result comes back on the main thread because it
     * starts an activity.
     */
    public void afterLogin(BaseModel response) {
        ParseData.getInstance().parseLogin(response, edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim(), this);
        new DataBaseHelper(LoginActivity.this).clearGensetData().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Boolean aBoolean) {
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes this activity and any others from the
                // task, so Home becomes the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                // If clearing the data fails, the user stays on the login screen and sees only the
                // error text.
                Toast.makeText(LoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    // Hides the keyboard when a touch ends or moves outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only an ACTION_UP or ACTION_MOVE aimed at a focused EditText that is not part of a
        // WebView is considered; every event is still passed on to super.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the screen position of the touch into the field's parent coordinates. Example:
            // a field at screen x 100 with getLeft() 20, touched at raw x 50, gives 50 + 20 - 100
            // = -30, which is less than 20, so the touch is outside and the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * A failed or cancelled sign-in throws ApiException. It is logged with its status code, and
     * updateUI(null) then does nothing.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Logger.e("google signin", "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }


    /**
     * Called both from onStart and after the sign-in activity returns; a non-null account always
     * leads to a registration request.
     */
    private void updateUI(@Nullable GoogleSignInAccount account) {
        if (account != null) {
            String personName = account.getDisplayName();
            String personEmail = account.getEmail();
            getFnameLname(personName, personEmail);
            Logger.e("profile info", personName + " " + personEmail);
        }
    }

    /**
     * The last space splits the name. Example: "Asha Rani Devi" splits into 3 words, giving lname
     * "Devi" and fname "Asha Rani"; "Asha" alone gives fname "Asha" and lname "".
     */
    private void getFnameLname(final String personName, String personEmail) {
        String fname, lname;
        if (personName.split("\\s+").length > 1) {
            lname = personName.substring(personName.lastIndexOf(" ") + 1);
            fname = personName.substring(0, personName.lastIndexOf(' '));
        } else {
            fname = personName;
            lname = "";
        }
        proceedNextGoogle(fname, lname, personEmail);
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * The listener is empty, so the outcome of signing out is neither waited for nor checked.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    /**
     * Reads the stored AppLink, opens it in a viewer, then also downloads it with DownloadManager
     * into the public downloads folder and starts the installer when that download finishes. Any
     * exception is only printed.
     */
    public void installApp() {
        try {
            String link = AppSharedPreference.getString("AppLink", "", this);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            if (link != null) {
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ExampleIndustries/Downloads/";
                String filePath = dirPath + "ExampleIndustries.apk";

                Uri uri = Uri.parse("file://" + filePath);
                File destinationFile = new File(filePath);
                // An older copy at the same path is deleted first, so the finished download is
                // written to the expected file name.
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
                request
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(true)
                        .setTitle("ExampleIndustries.apk")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir("/ExampleIndustries/Downloads", File.separator + "ExampleIndustries.apk");
                // Set after setDestinationInExternalPublicDir, so this file: URI is the
                // destination the request finally uses.
                request.setDestinationUri(uri);

                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The id returned by enqueue is what getMimeTypeForDownloadedFile is called with
                // when the broadcast arrives.
                long downloadID = manager.enqueue(request);

                // Reacts to the first completion broadcast it receives without checking the
                // download id, then unregisters itself and closes this screen.
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    public void onReceive(Context ctxt, Intent intent) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        install.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(downloadID));
                        startActivity(install);

                        unregisterReceiver(this);
                        finish();
                    }
                };
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
