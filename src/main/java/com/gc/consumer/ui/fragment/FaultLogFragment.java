/*
 * Shows a genset's dealer, warranty and last-service details above a table of fault events from
 * the telematics service for the past 100 days. The arguments supply the dealer fields and the
 * genset serial. Both onCreateView and swipe-to-refresh build the fault-log URL and call
 * apiCallWP, passing this fragment to receive the callbacks. onSuccessWP parses the JSON with Gson
 * and flattens each entry's added and removed faults into faultLists. It then rebuilds the
 * TableLayout as one header row plus one row per fault. A Handler holds a delayed runnable for a
 * telematics request, and onDestroy removes it.
 */
package com.gc.consumer.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.model.response.gensetDetail.fault.AddedFault;
import com.gc.consumer.model.response.gensetDetail.fault.Fault;
import com.gc.consumer.model.response.gensetDetail.fault.FaultList;
import com.gc.consumer.model.response.gensetDetail.fault.FaultResponse;
import com.gc.consumer.network.NetworkCallWithoutProgress;
import com.gc.consumer.utils.StringUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FaultLogFragment extends BaseFragment implements NetworkCallWithoutProgress, SwipeRefreshLayout.OnRefreshListener {

    public TextView dealerNameTV, dealerCityTV, dealerAddressTv,engineTempTv,lastServiceTv, fuelLevelTv, gpsLocationTv, totalEnergyTv, nextServiceDateTv, fuelConsumptionTv, runHoursTv, fuelEfficiencyTv, totalPowerTv,warrantyEndDateTV;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView liveLogoIv;
    public String latitude = "", longitude = "";
    /**
     * Holds the flattened rows for the table; it is cleared at the start of every parse, so
     * repeated refreshes do not pile up rows.
     */
    public List<FaultList> faultLists;
    public TableLayout tableLayout;

    /**
     * handler and refreshRunnable carry the delayed request that refreshApiCall schedules; after
     * onDestroy sets handler to null, refreshApiCall posts nothing.
     */
    public Handler handler;
    public Runnable refreshRunnable;
    public String dealerName,dealerCity,dealerState,warrantyEndDate,lastServiceDate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faultLists = new ArrayList<>();

        // getArguments() must be non-null here, since all five fields are read without a check.
        dealerName = getArguments().getString("dealerName");
        dealerCity = getArguments().getString("dealerCity");
        dealerState = getArguments().getString("dealerState");
        warrantyEndDate = getArguments().getString("warrantyEndDate");
        lastServiceDate = getArguments().getString("lastServiceDate");

        handler = new Handler();
        refreshRunnable = () -> {
            // The serial is read when the runnable runs. The URL is the base telematics path plus
            // the serial, not the fault-log path.
            apiCallWP(ApiConstants.TELEMATICS_URL + getArguments().getString("gensetSerial"), null, this);
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_genset_fault_log, container, false);

        warrantyEndDateTV = rootView.findViewById(R.id.tv_warranty);
        dealerNameTV = rootView.findViewById(R.id.tv_name);
        dealerCityTV = rootView.findViewById(R.id.tv_city);
        dealerAddressTv = rootView.findViewById(R.id.tv_address);
        fuelLevelTv = rootView.findViewById(R.id.tv_fuel_level);
        gpsLocationTv = rootView.findViewById(R.id.tv_gps_location);
        totalEnergyTv = rootView.findViewById(R.id.tv_total_energy);
        nextServiceDateTv = rootView.findViewById(R.id.tv_next_service_due);
        fuelConsumptionTv = rootView.findViewById(R.id.tv_fuel_consumption);
        runHoursTv = rootView.findViewById(R.id.tv_total_run_hours);
        fuelEfficiencyTv = rootView.findViewById(R.id.tv_fuel_effciency);
        engineTempTv = rootView.findViewById(R.id.tv_engine_temp);
        totalPowerTv = rootView.findViewById(R.id.tv_total_power);
        lastServiceTv = rootView.findViewById(R.id.tv_last_service);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        liveLogoIv = rootView.findViewById(R.id.live_logo);
        tableLayout = rootView.findViewById(R.id.tableLayout);
        LinearLayout locLl = rootView.findViewById(R.id.loc_ll);

        swipeRefreshLayout.setOnRefreshListener(this);

        String gensetId = getArguments().getString("gensetSerial");

        // toDate is now and fromDate is the same Calendar moved back 100 days, both in epoch
        // milliseconds; they are usually 8,640,000,000 ms apart, give or take an hour across a
        // daylight-saving change.
        Calendar calendar1 = Calendar.getInstance();
        long toDate = calendar1.getTimeInMillis();
        calendar1.add(Calendar.DAY_OF_YEAR, -100);
        long fromDate = calendar1.getTimeInMillis();

        // The URL has the form serial/faultlog/from/to/get, appended to the telematics base.
        String url = ApiConstants.TELEMATICS_URL+gensetId+"/faultlog/"+fromDate+"/"+toDate+"/get";
        apiCallWP(url,null,this);

        warrantyEndDateTV.setText(warrantyEndDate);
        dealerNameTV.setText(dealerName);
        dealerCityTV.setText(dealerCity);
        // The dealer state is shown in the address view.
        dealerAddressTv.setText(dealerState);
        // When lastServiceDate is null or empty, lastServiceTv keeps the text from its layout.
        if (!StringUtils.isNullOrEmpty(lastServiceDate)){
            lastServiceTv.setText(lastServiceDate);
        }

        return rootView;
    }

    private void refreshApiCall() {
        // Posts one run 45,000 ms (45 s) later; nothing is posted once handler is null.
        if (handler != null) handler.postDelayed(refreshRunnable, 45000L);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before handler is cleared, so a queued request cannot fire
        // after the fragment is destroyed.
        handler.removeCallbacks(refreshRunnable);
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Recomputes the same 100-day window, so the range ends at the moment of the pull.
        String gensetId = getArguments().getString("gensetSerial");

        Calendar calendar1 = Calendar.getInstance();
        long toDate = calendar1.getTimeInMillis();
        calendar1.add(Calendar.DAY_OF_YEAR, -100);
        long fromDate = calendar1.getTimeInMillis();

        String url=ApiConstants.TELEMATICS_URL+gensetId+"/faultlog/"+fromDate+"/"+ toDate+"/get";
        apiCallWP(url, null, this);
    }

    @Override
    public void onApiCallStart() {
        // The spinner shows for every request this fragment makes, including the first load.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccessWP(String response, String url) {
        Log.e("onSuccessHEALTH: ", response);
        swipeRefreshLayout.setRefreshing(false);
        if (response != null) {
            try {
                // Because the list is cleared first, a response without result or faultlog yields
                // a table with only the header.
                faultLists.clear();
                FaultResponse faultResponse = new Gson().fromJson(response, FaultResponse.class);
                if (faultResponse!=null && faultResponse.getResult()!=null && faultResponse.getResult().getFaultlog() != null) {
                    // Each entry adds its added faults first, then its removed ones; one entry
                    // with 2 added and 1 removed gives rows Added, Added, Removed. A null list
                    // throws inside the try, which skips createTableView and leaves the table
                    // already on screen.
                    for (Fault fault:faultResponse.getResult().getFaultlog().getFaults()) {
                        for (AddedFault addedFault: fault.getAddedFaults()) {
                            FaultList faultList = new FaultList();
                            faultList.setDescription(addedFault.getDescription());
                            faultList.setServity(addedFault.getSeverity());
                            faultList.setDateTime(addedFault.getTimestamp());
                            faultList.setFaultType("Added");

                            faultLists.add(faultList);
                        }
                        // Removed faults use the same AddedFault type; only the "Removed" label
                        // differs.
                        for (AddedFault addedFault: fault.getRemovedFaults()) {
                            FaultList faultList = new FaultList();
                            faultList.setDescription(addedFault.getDescription());
                            faultList.setServity(addedFault.getSeverity());
                            faultList.setDateTime(addedFault.getTimestamp());
                            faultList.setFaultType("Removed");

                            faultLists.add(faultList);
                        }
                    }

                }

                createTableView();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null response schedules the delayed runnable instead of updating the table.
            refreshApiCall();
        }
    }

    @Override
    public void onErrorWP(VolleyError error) {
        // An error only stops the spinner; the table and faultLists keep their last contents.
        swipeRefreshLayout.setRefreshing(false);
    }

    //-----------------------------TABLE---------------------------------------------------------

    private void createTableView(){

        // Every row is removed first, so each rebuild does not duplicate the header or the rows.
        tableLayout.removeAllViews();
        createHeader();
        createRow();
    }

    private void createHeader(){
        TableRow tableRow = new TableRow(getContext());

        tableRow.addView(getHeaderView("Sn."));
        tableRow.addView(getHeaderView("Description"));
        tableRow.addView(getHeaderView("Severity"));
        tableRow.addView(getHeaderView("Fault Type"));
        tableRow.addView(getHeaderView("Date/Time"));

        tableLayout.addView(tableRow);
    }

    private void createRow(){
        for (int i = 0; i < faultLists.size(); i++){
            TableRow row = new TableRow(getContext());
            FaultList faultList = faultLists.get(i);

            // Serial numbers are 1-based, so index 0 shows "1".
            row.addView(getCellView(i + 1 + ""));
            row.addView(getCellView(faultList.getDescription()));
            row.addView(getCellView(faultList.getServity() + ""));
            row.addView(getCellView(String.valueOf(faultList.getFaultType())));

            // A null timestamp or one that is not a plain long string leaves epoch at 0, and the
            // cell shows "--". A literal 0 is shown the same way.
            long epoch = 0;
            try {
                epoch = Long.parseLong(faultList.getDateTime());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (epoch == 0){
                row.addView(getCellView("--"));
            }else {
                // The timestamp is read as epoch milliseconds and printed in the device's default
                // zone and locale.
                String currentDate = getDate(epoch, "yyyy-MM-dd HH:mm:ss");
                row.addView(getCellView(currentDate));
            }

            tableLayout.addView(row);
        }

    }

    private TextView getHeaderView(String text){
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // Header cells get the submit background, white bold text and 20 px padding. Body cells in
        // getCellView get the white variant, black text and 15 px padding.
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_submit));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(20,20,20,20);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView getCellView(String text){
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_white_submit));
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setPadding(15,15,15,15);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
