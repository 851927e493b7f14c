/*
 * Lists the signed-in customer's gensets and chains several server calls to fill and enrich that
 * list. Opening the view or pulling to refresh requests the genset list by the stored email and
 * mobile number. The parsed reply is stored through the database helper on an IO thread, and its
 * result fills the adapter and triggers a health request for every listed serial number. The
 * health reply is merged into the matching list items, and then the list is posted back as the
 * customer's products. Tapping an item either opens its health screen or, after two confirmations,
 * sends a lead request whose reply is recorded in the database and marks the item so it is not
 * offered again. When the list is empty, a call panel replaces it and dials a fixed number, asking
 * for the phone permission first if needed.
 */
package com.gc.consumer.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.gc.consumer.R;
import com.gc.consumer.adapter.HomeListAdapter;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.model.response.complaintModel.GensetArray;
import com.gc.consumer.model.response.gensetListDetail.Genset;
import com.gc.consumer.model.response.gensetListDetail.GensetHealthList;
import com.gc.consumer.network.NetworkCallWithoutProgress;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.SnackToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network callback for each request it starts, as the adapter's click and count
 * listener, and as the pull-to-refresh listener, so every reply and user action comes back into
 * onSuccessWP, onItemClick, updateCount or onRefresh.
 */
public class FragmentHome extends BaseFragment implements NetworkCallWithoutProgress, HomeListAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code handed to requestPermissions and checked again in onRequestPermissionsResult;
     * both sides must use this same value.
     */
    public final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 53423;
    public View fragmentView;
    public HomeListAdapter adapter;
    public RecyclerView recyclerView;
    public DataBaseHelper dbHelper;
    public String apiTag;
    /**
     * Item whose lead request is in flight; it is set just before the lead call so the
     * generatelead reply knows which item to record and mark.
     */
    public ComplaintModel clickedItem;
    public TextView tvItemCount;
    public View image_view;
    /**
     * Read once from preferences in onCreateView, so each list request, including a refresh, keeps
     * these values until the view is recreated.
     */
    public String email;
    public String mobileNo;
    /**
     * Built once in initViews and reused both by the call panel and by the permission result, so
     * the dial target is set in one place.
     */
    public Intent callIntent;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout callLLayout;
    public ConstraintLayout callCLayout;
    // The database work still pending for this view; dropped when the view goes.
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        // Views and adapter must exist before the first request, because its start and reply
        // callbacks touch the refresh spinner and the adapter.
        initViews(fragmentView);
        dbHelper = new DataBaseHelper(getActivity());
        email = AppSharedPreference.getString("Email", "", getContext());
        mobileNo = AppSharedPreference.getString("MobileNumber", "", getContext());
        apiTag = "getEquipByCustomer";
        // Starts the chain: the genset reply leads to the health request, and the health reply
        // leads to the product post.
        callGensetListApi();
        return fragmentView;

    }


    private void initViews(View fragmentView) {
        recyclerView = fragmentView.findViewById(R.id.recycler_view);
        tvItemCount = fragmentView.findViewById(R.id.item_count);
        image_view = fragmentView.findViewById(R.id.img_logo);
        callCLayout = fragmentView.findViewById(R.id.call_main_layout);
        callLLayout = fragmentView.findViewById(R.id.call_ll);
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from an empty genset array, so it can be notified before any reply
        // arrives; it reports counts back through updateCount.
        adapter = new HomeListAdapter(new GensetArray(), this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);


        // ACTION_CALL dials straight away instead of opening the dialler, which is why the
        // CALL_PHONE permission is checked below.
        callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:+915550100123"));

        callLLayout.setOnClickListener(v -> {
            // Without the permission, the call waits for onRequestPermissionsResult; with it, the
            // call starts at once.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                try {
                    startActivity(callIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call request code is handled; any other code falls through with no action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivity(callIntent);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose() stops the pending database work but leaves the container
        // usable, so a view created later can add new subscriptions; clearing before super stops
        // callbacks from touching an adapter or views that are going away.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle("Welcome " + AppSharedPreference.getString("FirstName", "", getActivity())+ " "+AppSharedPreference.getString("LastName", "", getActivity()));
    }

    /**
     * Used whenever the genset reply cannot be parsed or stored, so the list is emptied rather
     * than left as it was.
     */
    private void loadEmptyList() {
        adapter.addItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiCallStart() {
        // Turns the refresh spinner on when a request begins; onSuccessWP and onErrorWP turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccessWP(String response, String tag) {
        Logger.e("API_response", response);
        // Every reply stops the spinner, whatever its tag.
        swipeRefreshLayout.setRefreshing(false);
        try {
            if (response != null) {
                // Tags are matched by substring and in this order, so a tag that contains several
                // keys is handled only by the first matching branch.
                if (tag.contains("getEquipByCustomer")) {
                    try {
                        // Malformed JSON throws JsonSyntaxException, which is caught below and
                        // empties the list.
                        GensetArray obj = new Gson().fromJson(response, GensetArray.class);
                        // Storing runs on an IO thread and the callbacks run on the main thread,
                        // where adapter and views may be touched; the list shown is the value the
                        // database helper emits, not the parsed reply itself.
                        dbHelper.addUpdateGensetData(obj)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<GensetArray>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // Registered so onDestroyView can cancel the work before
                                        // its callbacks reach a view that is gone.
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onSuccess(@NonNull GensetArray data) {
                                        adapter.addItems(data);
                                        adapter.notifyDataSetChanged();
                                        // Health is requested only after the adapter holds the
                                        // list, because callHealthApi reads the serial numbers
                                        // from it.
                                        callHealthApi();
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // Any storage failure shows its message and empties the
                                        // list.
                                        Toast.makeText(FragmentHome.this.getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        FragmentHome.this.loadEmptyList();
                                    }
                                });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        loadEmptyList();
                    }
                } else if (tag.contains("api/Product/AddMyProduct")) {
                } else if (tag.contains("generatelead")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Data must be a string. If it is missing, JSONException is caught and the
                        // lead is still recorded. If it is not a string, ClassCastException
                        // reaches the outer catch, which logs it and skips the database step.
                        String message = (String) jsonObject.get("Data");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Records the lead for clickedItem with the stored user id (0 if absent), the
                    // mobile number and the first and last names joined together.
                    dbHelper.createLead(clickedItem, AppSharedPreference.getInt("UserId", 0, getActivity()),
                            AppSharedPreference.getString("MobileNumber", "", getActivity()),
                            AppSharedPreference.getString("FirstName", "", getActivity())+AppSharedPreference.getString("LastName", "", getActivity()),
                            getActivity()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<JSONObject>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onSuccess(@NonNull JSONObject object) {
                                    // Marking the item makes a later tap show the "already
                                    // generated" toast instead of the dialogs.
                                    clickedItem.setManualSmart(true);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (tag.contains(ApiConstants.TELEMATICS_URL)) {
                    // Health entries are matched to list items by serial number. A probe model
                    // holding only the serial is looked up with contains and indexOf, so this
                    // depends on ComplaintModel equality matching on that field.
                    GensetHealthList listItems = new Gson().fromJson(response, GensetHealthList.class);
                    // A reply without a result or a gensets list throws here; the outer catch logs
                    // it, and the product post is then skipped.
                    List<Genset> itemList = listItems.getResult().getGensets();
                    for (Genset genset : itemList) {
                        List<ComplaintModel> modelList = adapter.getItemList();
                        // Null entries are skipped, and a failure for one genset is logged while
                        // the loop moves on.
                        if (genset!=null) {
                            try {
                                ComplaintModel model = new ComplaintModel();
                                model.setEquipmentNo(genset.getGensetSerialNumber());
                                if (modelList.contains(model)) {
                                    ComplaintModel alreadyContains = modelList.get(modelList.indexOf(model));
                                    alreadyContains.setHealth(genset);
                                    adapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Posting the products is the last step of the chain and is reached only when
                    // the health reply was parsed.
                    callAddProductApi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject object, String tag) {
        super.onSuccess(object, tag);
        // Logs the reply after the base class has handled it.
        Log.e("onSuccess: ", object.toString());
    }

    @Override
    public void onErrorWP(VolleyError error) {
        // A failed request only stops the spinner; the list keeps whatever it showed before.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(ComplaintModel model) {
        // Three cases: a smart item opens its health screen, an item with no lead yet goes through
        // two confirmation dialogs, and an item whose lead was already generated only gets a
        // toast.
        if (model.getSmart()) {
            Bundle bundle = new Bundle();
            // These keys are the same argument names used by the health action in
            // FragmentHomeDirections.
            bundle.putString("gensetSerial", model.getEquipmentNo());
            bundle.putString("dealerName", model.getDealerName());
            bundle.putString("dealerCity", model.getDealerCity());
            bundle.putString("dealerState", model.getDealerState());
            bundle.putString("warrantyEndDate", model.getWarrantyEndDate());
            bundle.putString("lastServiceDate", model.getLastServiceDate());
            ((HomeActivity) getActivity()).openDeviceHealthFragment(bundle);
        } else if (!model.getManualSmart()) {
            AppAlertDialog dialog = new AppAlertDialog(getContext());
            dialog.show2Buttons(true);
            dialog.setDialog("Alert!", "Do you want to make your Genset smart?");
            // Confirming the first dialog opens a second one; the lead is sent only if that one is
            // confirmed too.
            dialog.setListener1(() -> {
                AppAlertDialog dialog1 = new AppAlertDialog(getContext());
                dialog1.show2Buttons(true);
                dialog1.setDialog("Confirm !", "Are you sure, you want to proceed?");
                dialog1.setListener1(() -> {
                    dialog1.dismiss();
                    // clickedItem must be set before the call, so the generatelead reply records
                    // and marks this model.
                    clickedItem = model;
                    callAlertApi(model.getEquipmentNo());
                });
                dialog1.setListener2(() -> {
                    dialog1.dismiss();
                });
                dialog1.show();
                // The first dialog is dismissed only after the second is shown.
                dialog.dismiss();
            });
            dialog.setListener2(() -> {
                dialog.dismiss();
            });
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "Lead already generated for this GENSET", Toast.LENGTH_SHORT).show();
        }
        // The keyboard is hidden after any tap, whichever branch ran.
        keyboardHide();
    }

    @Override
    public void onSaveClick(ComplaintModel clickedItem) {
        // Called by the adapter when an item's name is saved; the edited item goes straight to the
        // database helper.
        dbHelper.updateGensetName(clickedItem);
    }

    private void callAddSmartProductApi(JSONObject jsonArray) {
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            apiCall("api/Product/AddSmartEquipment", jsonArray, this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    private void callHealthApi() {
        // Builds a comma-separated list of the adapter's serial numbers with no comma after the
        // last one; for example, A1, B2 and C3 give "A1,B2,C3".
        String gensetSerials = "";
        for (int i = 0; i < adapter.getItemList().size(); i++) {
            ComplaintModel complaintModel = adapter.getItemList().get(i);
            if (i == adapter.getItemList().size() - 1) {
                gensetSerials += complaintModel.getEquipmentNo();
            } else
                gensetSerials += complaintModel.getEquipmentNo() + ",";
        }
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // The reply is routed to the telematics branch of onSuccessWP.
            apiCallWP(ApiConstants.TELEMATICS_URL + "listDetails?gen_serial_number=" + gensetSerials, new JSONObject(), this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    private void callAlertApi(String gensetSerial) {
        JSONObject params = null;
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            try {
                params = new JSONObject();
                // The only parameter is the serial number, under SERIALNO.
                params.put("SERIALNO", gensetSerial);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is handled by the generatelead branch of onSuccessWP.
            apiCallWPParams("generatelead", params, this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    private void callAddProductApi() {
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // Sends the whole current adapter list, which RequestParams turns into request
            // parameters.
            apiCallWPParams("api/Product/AddMyProduct", RequestParams.getInstance().getAddMyProductParam(adapter.getItemList(), getActivity()), this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    private void callGensetListApi() {
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // email and mobile are URL-encoded, and are "" if not stored.
            apiCallWP("getEquipByCustomer?email=" + Uri.encode(email) + "&mobile=" + Uri.encode(mobileNo), null, this);
        } else {
            // When offline, the spinner started by a pull gesture is stopped here, because no
            // request will call back to stop it.
            swipeRefreshLayout.setRefreshing(false);
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    @Override
    public void updateCount(int count) {
        // A positive count shows the list and the count text, for example 3 gives "Genset Count :
        // 3", and hides the call panel; zero hides the list and the count and shows the call panel
        // instead.
        if (count > 0) {
            tvItemCount.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            tvItemCount.setText("Genset Count : " + count);
            callCLayout.setVisibility(View.GONE);
            callLLayout.setVisibility(View.GONE);
        } else {
            tvItemCount.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            callCLayout.setVisibility(View.VISIBLE);
            callLLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the whole chain, starting from the genset list.
        callGensetListApi();
    }
}
