/*
 * Lets the logged-in user change their password. The form is checked locally, the old and new
 * passwords are sent to the ChangePassword endpoint, and the answer arrives in onSuccess. On a
 * success code the new password is saved in shared preferences, the fields are cleared, and a
 * dialog sends the user to LoginActivity while finishing the current activity. Any other code
 * shows the server message and leaves the form as typed.
 */
package com.gc.consumer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChangePassword extends BaseFragment implements View.OnClickListener {

    public View fragmentView;
    public EditText etOldPass, etNewPass, etConfirmPass;
    public Button buttonSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((HomeActivity)getActivity()).setOrientation(true);

        fragmentView = inflater.inflate(R.layout.fragment_change_password, container, false);
        initViews();




        return fragmentView;
    }


    /**
     * Only the submit button gets a listener; all validation happens when it is pressed.
     */
    private void initViews() {

        etOldPass = fragmentView.findViewById(R.id.editTextOldPassword);
        etNewPass = fragmentView.findViewById(R.id.editTextNewPassword);
        etConfirmPass = fragmentView.findViewById(R.id.editTextConfirmPassword);
        buttonSubmit = fragmentView.findViewById(R.id.btnSubmit);
        buttonSubmit.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).updateTitle(getString(R.string.title_change_password));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (isDataValid()) {
                    proceedNext();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first failed rule and shows one toast. The order is: empty fields, then a
     * trimmed length under 5, then the old password checked with AppSharedPreference.isPassword,
     * then old and new being equal ignoring case, then new and confirm differing. For example, old
     * "abcde" with new "ABCDE" is rejected as the same password.
     */
    private boolean isDataValid() {
        boolean check = true;
        if (etOldPass.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.old_password));
            check=false;
        }else if (etNewPass.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.new_password));
            check=false;
        }else if (etConfirmPass.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.confirm_password));
            check=false;
        }else if (etOldPass.getText().toString().trim().length()<5) {
            ToastUtils.showToast(getActivity(), "Old Password should be greater than 5 characters.");
            check=false;
        }else if (etNewPass.getText().toString().trim().length()<5) {
            ToastUtils.showToast(getActivity(), "New Password should be greater than 5 characters.");
            check=false;
        }else if (etConfirmPass.getText().toString().trim().length()<5) {
            ToastUtils.showToast(getActivity(), "Confirm Password should be greater than 5 characters.");
            check=false;
        }else if (!AppSharedPreference.isPassword(etOldPass.getText().toString().trim(),getActivity())){
                ToastUtils.showToast(getActivity(),getString(R.string.old_password_not_match));
                check=false;
        }else if (etOldPass.getText().toString().equalsIgnoreCase(etNewPass.getText().toString())){
            ToastUtils.showToast(getActivity(), getString(R.string.old_password_not_same));
            check=false;
        }else if (!etNewPass.getText().toString().equals(etConfirmPass.getText().toString())){
            ToastUtils.showToast(getActivity(), getString(R.string.New_password_not_match));
            check=false;
        }

        return check;
    }
    /**
     * Sends trimmed passwords; the user id falls back to 0 when none is stored.
     */
    private void proceedNext() {
        int iUserId = AppSharedPreference.getInt("UserId", 0,getActivity());
        apiCall("api/LoginValidation/ChangePassword", RequestParams.getInstance().getChangePasswordParams(iUserId, etOldPass.getText().toString().trim(), etNewPass.getText().toString().trim()), this);
    }


    /**
     * Only the ChangePassword endpoint is handled. JSON errors are printed and super.onSuccess
     * still runs, while any other exception skips it.
     */
    @Override
    public void onSuccess(JSONObject response, String api) {
        try{
            try {

                int MessageCode=response.getInt(getString(R.string.MessageCode));
                String Message=response.getString(getString(R.string.Message));
                if (api.equalsIgnoreCase("api/LoginValidation/ChangePassword")) {
                    DebugLog.showLogCat("ChangePassword Response", ""+ response.toString());
                    if (MessageCode==StatusCode.FOUND || MessageCode==StatusCode.CREATED || MessageCode==StatusCode.ACCEPTED) {
                        // The new password is read and saved before the fields below are cleared,
                        // since clearing first would leave an empty value to store.
                        AppSharedPreference.putPassword(etNewPass.getText().toString().trim(),getActivity());
                        etOldPass.setText("");
                        etNewPass.setText("");
                        etConfirmPass.setText("");
                        authorized(Message);
                    } else {
                        CustomDialogs.showAlert(Message, getActivity());
                    }
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            super.onSuccess(response, api);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Its first button dismisses the dialog, starts LoginActivity and finishes the host activity,
     * so after a successful change the user returns to the login screen.
     */
    private void authorized(String message) {
        final AppAlertDialog appAlertDialog = new AppAlertDialog(getActivity());
        appAlertDialog.setDialog(getString(R.string.title), message);
        appAlertDialog.show2Buttons(false);
        appAlertDialog.show();
        appAlertDialog.setListener1(new AppAlertDialog.OnButton1ClickListener() {
            @Override
            public void onButton1Click() {
                appAlertDialog.dismiss();
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }




}
