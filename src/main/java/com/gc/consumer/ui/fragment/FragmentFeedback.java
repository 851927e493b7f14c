/*
 * Feedback form that sends the user's name, email, mobile and feedback text to the server.
 * `initViews` fills the first three fields from shared preferences and makes this fragment the
 * submit button's listener. On submit the feedback text is checked for length, then a
 * CreateFeedback request is sent with the stored user id, role id, role name and key. `onSuccess`
 * shows the server message in a plain alert on the three success codes and through `CustomDialogs`
 * otherwise.
 */
package com.gc.consumer.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFeedback extends BaseFragment implements View.OnClickListener {

    public View fragmentView;
    /**
     * The name, email and mobile fields are filled in and can be edited; all four fields are read
     * when the request is built.
     */
    public EditText edtUserName, edtEmail, edtFeedback, edtMobile;
    public Button buttonSubmit;

    private void initViews() {
        edtEmail= fragmentView.findViewById(R.id.edtEmail);
        edtUserName= fragmentView.findViewById(R.id.edtUserName);
        edtMobile= fragmentView.findViewById(R.id.edtMobile);
        edtFeedback= fragmentView.findViewById(R.id.edtfeedback);
        edtMobile.setText(AppSharedPreference.getString("MobileNumber","",getActivity()));
        edtEmail.setText(AppSharedPreference.getString("Email","",getActivity()));
        // First and last name are joined with one space, so if only a first name is stored, the
        // name ends with a space.
        String name=AppSharedPreference.getString("FirstName","",getActivity())+" "+AppSharedPreference.getString("LastName","",getActivity());
        edtUserName.setText(name);
        buttonSubmit= fragmentView.findViewById(R.id.btnSubmit);
        // Clicks come back to `onClick` below, which dispatches on the view id.
        buttonSubmit.setOnClickListener(this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((HomeActivity) getActivity()).setOrientation(true);
        fragmentView = inflater.inflate(R.layout.fragment_feedback, container, false);
        initViews();

        return fragmentView;
    }
    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).updateTitle(getString(R.string.title_feedback));
    }
    /**
     * User Action Submit button
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button is handled; other ids fall through with no action.
            case R.id.btnSubmit:
                if (isDataValid()) {
                    proceedNext();
                }
                break;
        }
    }
    /**
     * To check validations of all the field
     * @return true or false
     */
    private boolean isDataValid() {
        boolean status = true;
        // Only the feedback text is checked, and the check counts raw characters including spaces:
        // "good" (4) gets the invalid-feedback toast, while any 8 characters pass.
        if (edtFeedback.getText().toString().length() == 0) {
            status = false;
            ToastUtils.showToast(getActivity(), getString(R.string.enter_feedback));
        } else if (edtFeedback.getText().toString().length() < 8) {
            status = false;
            ToastUtils.showToast(getActivity(), getString(R.string.invalid_feedback));
        }
        return status;
    }

    /**
     * Proceed for next
     */
    private void proceedNext() {
        /**
         * Url call for webservice
         */
        String URL = "api/Consumer/CreateFeedback";
        // The arguments go in this order: user id, role id, role name, key, then name, email,
        // mobile and feedback text.
        JSONObject Jobject = RequestParams.getInstance().submitFeedback(
                AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity()),
                edtUserName.getText().toString(),
                edtEmail.getText().toString(),
                edtMobile.getText().toString(),
                edtFeedback.getText().toString());
        apiCall(URL, Jobject, this);
    }
    @Override
    public void onSuccess(JSONObject response, String url) {
        try {
            try {
                /**
                 * Get values from server
                 */
                int msgCode = response.getInt(getString(R.string.MessageCode));
                String message = response.getString(getString(R.string.Message));
                if (url.equalsIgnoreCase("api/Consumer/CreateFeedback")) {
                    DebugLog.showLogCat(" Response", response.toString() + "");
                    // The same three codes as in the equipment list count as success here.
                    if (msgCode == StatusCode.FOUND || msgCode == StatusCode.CREATED || msgCode == StatusCode.ACCEPTED) {
                        // The OK button of this alert only dismisses it; the form is left as it
                        // was.
                        showAlertWithHome(message, getActivity());
                    }else
                    {
                        CustomDialogs.showAlert(message, getActivity());

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after the local handling, also when a JSONException was caught above.
            super.onSuccess(response, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The dialog is not stored, so nothing in this class dismisses it later; the context must be
     * an AppCompatActivity for the cast below, and nothing is shown while that activity is
     * finishing.
     */
    public void showAlertWithHome(String message, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!((AppCompatActivity) context).isFinishing())
            builder.create().show();
    }
}
