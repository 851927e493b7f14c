/*
 * Lists the user's complaint requests and lets the user rate or open them. The rows come from the
 * local database, read on an IO thread when the view is created. Tapping a row's root opens the
 * details screen with that Request, and tapping a star sends a rating to the ComplaintStarFeedback
 * endpoint. Replies arrive through onSuccess, told apart by endpoint path: a status-list reply
 * refills arrComplaint, where star ratings are looked up, and an accepted feedback reply triggers
 * a fresh status-list request. Session values from shared preferences go into both request bodies.
 */
package com.gc.consumer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;
import com.gc.consumer.adapter.ComplaintsAdapter;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.interfaces.ComplaintStatusOnClickItem;
import com.gc.consumer.model.response.ComplaintModel;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentComplaintStatus extends BaseFragment implements ComplaintStatusOnClickItem {
    public View fragmentView;

    public DataBaseHelper dbHelper;
    /**
     * Kept apart from the adapter's database-backed list; it is reset on every view creation and
     * on every accepted status-list reply.
     */
    public ArrayList<ComplaintModel> arrComplaint;
    public ListView listView;
    public ComplaintsAdapter adapter;
    public TextView noProductTxt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DataBaseHelper(getActivity());
        // The adapter is created once per fragment instance with an empty list, so a recreated
        // view reattaches this same adapter in onCreateView.
        adapter = new ComplaintsAdapter(new ArrayList<>(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).setOrientation(true);
        fragmentView = inflater.inflate(R.layout.fragment_complaint_status, container, false);
        listView = fragmentView.findViewById(R.id.listview);
        noProductTxt = fragmentView.findViewById(R.id.txt_no_product);
        arrComplaint = new ArrayList<>();
        listView.setAdapter(adapter);
        initViews();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.left_menu_complain_status));
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String url) {
        try {
            try {
                // Both endpoints reply with a message code and a message under resource-named
                // keys; a missing key throws JSONException, which is logged and skips handling,
                // while super.onSuccess still runs.
                int code = jsonObject.getInt(getString(R.string.MessageCode));
                String msg = jsonObject.getString(getString(R.string.Message));

                if (url.equalsIgnoreCase("api/Consumer/GetComplaintStatus")) {
                    DebugLog.showLogCat("complaint list Response", "" + jsonObject.toString());

                    // Any of the three listed status codes counts as success; the Data array is
                    // then parsed element by element with Gson into a new list that replaces the
                    // previous one.
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED || code == StatusCode.ACCEPTED) {
                        Gson gson = new Gson();
                        arrComplaint = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ComplaintModel complaintModel = gson.fromJson(object.toString(), ComplaintModel.class);
                            arrComplaint.add(complaintModel);

                        }
                    } else {
                        showAlertFinish(msg, getActivity());
                    }
                } else if (url.equalsIgnoreCase("api/Consumer/ComplaintStarFeedback")) {
                    DebugLog.showLogCat("complaint feedback Response", "" + jsonObject.toString());
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED || code == StatusCode.ACCEPTED) {
                        // After a rating is accepted, the status list is requested again so
                        // arrComplaint picks up the updated entries, and the server message is
                        // shown at once.
                        getComplaintStatusList();
                        CustomDialogs.showAlert(msg, getActivity());

                    } else {
                        showAlertFinish(msg, getActivity());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The base class receives every reply after the branches above, including replies
            // whose handling stopped with a JSONException.
            super.onSuccess(jsonObject, url);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the message with a single OK button that only dismisses it; context must be an
     * AppCompatActivity, and nothing is shown when that activity is already finishing.
     */
    public void showAlertFinish(String msg, Context context) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(msg);
        builder1.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });


        AlertDialog alert11 = builder1.create();
        if (!((AppCompatActivity) context).isFinishing())
            alert11.show();
    }

    private void getComplaintStatusList() {
        // User id, role id, role name and encryption key are read from shared preferences and
        // default to 0 or an empty string when not stored.
        apiCall("api/Consumer/GetComplaintStatus", RequestParams.getInstance().getComplaintList(
                AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity())), FragmentComplaintStatus.this);
    }

    private void setFeedback(int id, String complain_no, int rating) {
        // Sends the same session values as the list call, plus the complaint's id, its complaint
        // number and the chosen star count.
        apiCall("api/Consumer/ComplaintStarFeedback", RequestParams.getInstance().submitComplaintFeedback(
                AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity()), id, complain_no, rating), FragmentComplaintStatus.this);
    }

    private void initViews() {
        // The database read runs on an IO thread through subscribeOn, and its result is delivered
        // on the main thread through observeOn, which onSuccess needs because it changes view
        // visibility.
        dbHelper.getAllRequestData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<com.gc.consumer.model.response.complaintModel.Request>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<com.gc.consumer.model.response.complaintModel.Request> icMembers) {
                        // With no stored requests, the list's parent container is hidden and the
                        // empty-state text is shown; otherwise the reverse happens and the rows
                        // are handed to the adapter.
                        if (icMembers.isEmpty()) {
                            ((ViewGroup) listView.getParent()).setVisibility(View.GONE);
                            noProductTxt.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewGroup) listView.getParent()).setVisibility(View.VISIBLE);
                            noProductTxt.setVisibility(View.GONE);
                            adapter.addItems(icMembers);
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                    }
                });

    }

    @Override
    public void onItemClick(int id, int star) {
        // This indexes arrComplaint, which holds entries only after a GetComplaintStatus response.
        // Before then there is nothing to rate.
        if (id >= arrComplaint.size()) {
            return;
        }
        // Sends the server-side id and complaint number of the entry at that position, together
        // with the star count that was tapped.
        setFeedback(arrComplaint.get(id).getId(), arrComplaint.get(id).getCOMPLAINNO(), star);
    }

    @Override
    public void onRootClick(int id, com.gc.consumer.model.response.complaintModel.Request request) {
        Bundle bundle = new Bundle();
        // The key "object" is the navigation argument that FragmentComplaintDetails.onCreate reads.
        bundle.putParcelable("object", request);
        ((HomeActivity) getActivity()).openComplaintTrackingFragment(bundle);
    }

}
