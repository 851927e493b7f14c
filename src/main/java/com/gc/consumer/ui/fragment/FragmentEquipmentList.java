/*
 * Shows the signed-in user's registered products in a list, reloading them from the server each
 * time the fragment resumes. The request is built from the user id, role id, role name and key
 * kept in shared preferences, and `onSuccess` handles the reply for that URL. Each element of the
 * reply's `Data.Grid` array is turned into an `EquipmentList` by Gson; the list is bound through
 * `EquipmentsAdapter`, or the no-product text is shown if the grid is empty. Other message codes
 * show the server message in an alert, and tapping a row hands that item to `HomeActivity` to open
 * the add-product screen.
 */
package com.gc.consumer.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;
import com.gc.consumer.adapter.EquipmentsAdapter;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.model.response.EquipmentList;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEquipmentList extends BaseFragment implements EquipmentsAdapter.OnClickListener {

    /**
     * Root of the inflated layout; `initViews` and `onSuccess` look up child views in it, so both
     * need `onCreateView` to have run first.
     */
    public View fragmentView;
    /**
     * Last alert shown by `showAlert`, kept so `onResume` can close it before a fresh load.
     */
    public Dialog dialog_;
    public ListView listView;
    /**
     * Replaced by a new list on each successful reply rather than cleared, so an adapter already
     * set keeps its own old list.
     */
    public ArrayList<EquipmentList> arrEquipments;

    private void initViews() {

        listView = fragmentView.findViewById(R.id.listview);
        arrEquipments = new ArrayList<>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((HomeActivity) getActivity()).setOrientation(true);
        // The inflated layout must hold the ids `listview` and `txt_no_product`, which this class
        // looks up.
        fragmentView = inflater.inflate(R.layout.fragment_complaint_status, container, false);
        initViews();

        return fragmentView;
    }

    @Override
    public void onItemClick(EquipmentList object) {

        Bundle bundle = new Bundle();
        // The item goes in as a Serializable under the key "object", the same key the navigation
        // directions class uses for this argument.
        bundle.putSerializable("object", object);

        ((HomeActivity) getActivity()).openAddProductFragment(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).updateTitle(getString(R.string.left_menu_registered_product));

        if (dialog_ != null) {
            dialog_.dismiss();
        }

        // Runs on every resume, so coming back from the add-product screen shows the list as the
        // server now has it.
        getMyEquipment();

    }

    /**
     * Get  Equipment List
     */
    private void getMyEquipment() {
        /**
         * Url call for webservice
         */
        String URL = "api/Product/GetMyProductGrid";

        /**
         * request object to send request to the server
         */
        JSONObject Jobject = RequestParams.getInstance().getProduct(
                AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity()));

        // This fragment is passed as the callback, and `onSuccess` matches the reply by this same
        // URL string.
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
                // Both keys are read before the URL check, so a reply missing either one throws a
                // JSONException and skips all handling below.
                String message = response.getString(getString(R.string.Message));
                if (url.equalsIgnoreCase("api/Product/GetMyProductGrid")) {
                    DebugLog.showLogCat("get eqipment Response", response.toString() + "");
                    // Only these three codes count as success; any other code shows the server
                    // message instead.
                    if (msgCode == StatusCode.FOUND || msgCode == StatusCode.CREATED || msgCode == StatusCode.ACCEPTED) {
                        Gson gson = new Gson();
                        arrEquipments = new ArrayList<>();
                        String data;
                        JSONObject dataObject = response.getJSONObject("Data");
                        data = dataObject.getJSONArray("Grid").toString();
                        // The grid is turned to text and parsed again, and each element goes to
                        // Gson as text; a grid of 3 objects gives 3 entries in the same order.
                        JSONArray grid = new JSONArray(data);

                        for (int i = 0; i < grid.length(); i++) {
                            JSONObject object = grid.getJSONObject(i);

                            EquipmentList equipment = gson.fromJson(object.toString(), EquipmentList.class);
                            arrEquipments.add(equipment);
                        }
                        // On an empty grid only the no-product text is shown, and the rows of an
                        // earlier load go.
                        if (arrEquipments.size() > 0) {
                            EquipmentsAdapter adapter = new EquipmentsAdapter(arrEquipments, getActivity(), this);
                            listView.setAdapter(adapter);
                            fragmentView.findViewById(R.id.txt_no_product).setVisibility(View.GONE);
                        } else {
                            listView.setAdapter(null);
                            fragmentView.findViewById(R.id.txt_no_product).setVisibility(View.VISIBLE);
                        }
                    } else {
                        showAlert(message, getActivity());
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
     * The context must be an AppCompatActivity for the cast below; nothing is shown while that
     * activity is finishing, and then `dialog_` keeps its earlier value.
     */
    private void showAlert(String message, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // Dismisses only while the fragment is still attached to its activity.
                if (FragmentEquipmentList.this.isAdded()) {
                    dialog.dismiss();
                }
            }
        });
        if (!((AppCompatActivity) context).isFinishing()) {
            dialog_ = builder.create();
            dialog_.show();
        }
    }

}
