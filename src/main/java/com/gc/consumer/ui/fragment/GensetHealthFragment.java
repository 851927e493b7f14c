/*
 * Shows live telemetry for one genset, named by the gensetSerial argument, next to dealer,
 * warranty and last-service values passed in the same arguments. onCreateView starts two requests
 * to the telematics URL. Each success reply goes to onSuccessWP, which parses it as GensetHealth
 * and fills the power, energy, run-hours, fuel, temperature and live-state views. Most success
 * paths then call refreshApiCall, which queues refreshRunnable 45 seconds later to fetch again, so
 * polling continues until onDestroy drops the handler. Pull-to-refresh fetches at once through the
 * same callbacks.
 */
package com.gc.consumer.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.model.response.gensetDetail.FuelInfo;
import com.gc.consumer.model.response.gensetDetail.Genset;
import com.gc.consumer.model.response.gensetDetail.GensetHealth;
import com.gc.consumer.network.NetworkCallWithoutProgress;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.utils.StringUtils;
import com.google.gson.Gson;

public class GensetHealthFragment extends BaseFragment implements NetworkCallWithoutProgress, SwipeRefreshLayout.OnRefreshListener {

    public TextView fuelLevelTv, gpsLocationTv, totalEnergyTv, nextServiceDateTv, fuelConsumptionTv,
            runHoursTv, fuelEfficiencyTv, engineTempTv, totalPowerTv, warrantyEndDateTV,
            dealerNameTV, dealerCityTV, dealerAddressTv, lastServiceTv;
    /**
     * Latitude and longitude start as "", so tapping the map shows "Location data not found" until
     * a reply with a GPS location arrives.
     */
    public String latitude = "", longitude = "", dealerName, dealerCity, dealerState, warrantyEndDate,lastServiceDate;
    /**
     * Created in onCreate and nulled in onDestroy; refreshApiCall checks it for null before
     * posting.
     */
    public Handler handler;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView liveLogoIv, faultLogIV;

    /**
     * Reads the arguments once, so getArguments() must be non-null by this point. The runnable
     * reads the serial again on each run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealerName = getArguments().getString("dealerName");
        dealerCity = getArguments().getString("dealerCity");
        dealerState = getArguments().getString("dealerState");
        warrantyEndDate = getArguments().getString("warrantyEndDate");
        lastServiceDate = getArguments().getString("lastServiceDate");
        handler = new Handler();
        refreshRunnable = () -> {
            apiCallWP(ApiConstants.TELEMATICS_URL + getArguments().getString("gensetSerial"), null, GensetHealthFragment.this);

        };
    }

    /**
     * Shows the refresh spinner when a request starts, whether it is the first, a polled or a
     * pulled fetch.
     */
    @Override
    public void onApiCallStart() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Only hides the spinner and queues no run, so polling stops after a failed request until the
     * user pulls to refresh.
     */
    @Override
    public void onErrorWP(VolleyError error) {
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        // Fetches right away. Its success also posts a delayed run, which replaces any already
        // queued.
        apiCallWP(ApiConstants.TELEMATICS_URL + getArguments().getString("gensetSerial"), null, GensetHealthFragment.this);
    }

    /**
     * Handles every success reply without looking at url and parses each one as GensetHealth.
     */
    @Override
    public void onSuccessWP(String response, String url) {
        Log.e("onSuccessHEALTH: ", response);
        swipeRefreshLayout.setRefreshing(false);
        if (response != null) {
            try {

                GensetHealth data = new Gson().fromJson(response, GensetHealth.class);

                Genset g = data.getResult().getGenset();
                // When the reply has no genset, the views keep their old values and this branch
                // queues no refresh.
                if (g != null) {

                    Double total_power = g.getData().getTotalPowerOutput();
                    if (g.getGpsInfo() != null) {
                        if (g.getGpsInfo().getLoc() != null) {
                            latitude = g.getGpsInfo().getLoc().getLat();
                            longitude = g.getGpsInfo().getLoc().getLng();
                        }
                    }
                    // Any non-blank state other than STOPPED, compared without regard to case,
                    // shows the live icon. A missing or blank state leaves the icon as it was.
                    if (g.getStatus() != null && !StringUtils.isNullOrEmpty(g.getStatus().getState())) {
                        if (!g.getStatus().getState().toLowerCase().equalsIgnoreCase("STOPPED".toLowerCase())) {
                            liveLogoIv.setVisibility(View.VISIBLE);

                        } else {
                            liveLogoIv.setVisibility(View.GONE);
                        }
                    }
                    FuelInfo fl = g.getFuelInfo();
                    if (fl != null) {
                        // The level is shown as its String.valueOf text followed by a percent
                        // sign.
                        if (fl.getLevel() != null) {
                            try {
                                String degree = String.valueOf(fl.getLevel());
                                fuelLevelTv.setText("Fuel Level \n" + degree.toString() + "%");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Double mtdFuel = g.getData().getTotalFuelConsumed();
                    Double fuelEfficiency = g.getData().getFuelEfficiency();
                    Double totalEnergy = g.getData().getTotalEnergyGenerated();
                    Double totalRunHours = g.getData().getTotalEngineRunHours();

                    Double engTempr = g.getData().getEngineTemperature();
                    // The Doubles are used without null checks. A null value throws here, the
                    // outer catch still calls refreshApiCall, and any views already set keep their
                    // new text.
                    totalPowerTv.setText("Total Power \n" + total_power.toString() + "kw");
                    totalEnergyTv.setText("Total Energy Generated\n" + totalEnergy.toString() + "kWh");
                    runHoursTv.setText("Total Run Hours\n" + totalRunHours.toString() + "Hrs.");
                    fuelEfficiencyTv.setText("Fuel Efficiency\n" + fuelEfficiency.toString() + "Lts./kWh");
                    fuelConsumptionTv.setText("Fuel Consumption\n" + mtdFuel.toString() + "Lts.");
                    engineTempTv.setText("Engine temp\n" + engTempr.toString() + "\u00B0C");
                    refreshApiCall();
                }
            } catch (Exception e) {
                // Any failure while parsing or reading fields lands here and still keeps polling
                // going.
                e.printStackTrace();
                refreshApiCall();
            }
        }else{
            // A null reply also keeps polling going.
            refreshApiCall();
        }

    }

    /**
     * Assigned in onCreate, so it exists before any request can call refreshApiCall.
     */
    public Runnable refreshRunnable;

    /**
     * Binds the views, starts the first fetches and fills the dealer fields from the values read
     * in onCreate.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_genset_health, container, false);
        warrantyEndDateTV = myView.findViewById(R.id.tv_warranty);
        dealerNameTV = myView.findViewById(R.id.tv_name);
        dealerCityTV = myView.findViewById(R.id.tv_city);
        dealerAddressTv = myView.findViewById(R.id.tv_address);
        fuelLevelTv = myView.findViewById(R.id.tv_fuel_level);
        gpsLocationTv = myView.findViewById(R.id.tv_gps_location);
        totalEnergyTv = myView.findViewById(R.id.tv_total_energy);
        nextServiceDateTv = myView.findViewById(R.id.tv_next_service_due);
        fuelConsumptionTv = myView.findViewById(R.id.tv_fuel_consumption);
        runHoursTv = myView.findViewById(R.id.tv_total_run_hours);
        fuelEfficiencyTv = myView.findViewById(R.id.tv_fuel_effciency);
        engineTempTv = myView.findViewById(R.id.tv_engine_temp);
        totalPowerTv = myView.findViewById(R.id.tv_total_power);
        lastServiceTv = myView.findViewById(R.id.tv_last_service);
        swipeRefreshLayout = myView.findViewById(R.id.swipe_refresh_layout);
        liveLogoIv = myView.findViewById(R.id.live_logo);
        faultLogIV = myView.findViewById(R.id.fault_logo);
        LinearLayout gpsLayout = myView.findViewById(R.id.loc_ll);
        swipeRefreshLayout.setOnRefreshListener(this);
        String serialNumber = getArguments().getString("gensetSerial");

        apiCallWP(ApiConstants.TELEMATICS_URL + serialNumber, null, GensetHealthFragment.this);
        // The fault log path places two fixed numeric bounds between the serial and "/get". Its
        // reply comes to the same onSuccessWP.
        String url = ApiConstants.TELEMATICS_URL + serialNumber + "/faultlog/1590303034590/1597928935000/get";
        apiCallWP(url, null, GensetHealthFragment.this);


        // Opens the location in the Maps package only if an activity there resolves the geo
        // intent; otherwise the tap does nothing.
        gpsLayout.setOnClickListener(view -> {
            if (StringUtils.isNullOrEmpty(latitude) || StringUtils.isNullOrEmpty(longitude)) {
                Toast.makeText(getActivity(), "Location data not found", Toast.LENGTH_SHORT).show();
            } else {
                String geoUri =
                        "geo:+" + latitude + "," + longitude + "";
                Uri gmmIntentUri = Uri.parse(geoUri + "?q=" + Uri.encode(latitude + "," + longitude + "(Genset Location)"));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }

        });
        warrantyEndDateTV.setText(warrantyEndDate);
        dealerNameTV.setText(dealerName);
        dealerCityTV.setText(dealerCity);
        dealerAddressTv.setText(dealerState);

        // When no last service date was passed, the layout's own text stays.
        if(!StringUtils.isNullOrEmpty(lastServiceDate)){
            lastServiceTv.setText(lastServiceDate);
        }
        // Forwards the serial and the dealer, warranty and service values under the same keys this
        // fragment reads.
        faultLogIV.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putString("gensetSerial", serialNumber);
            b.putString("dealerName", dealerName);
            b.putString("dealerCity", dealerCity);
            b.putString("dealerState", dealerState);
            b.putString("warrantyEndDate", warrantyEndDate);
            b.putString("lastServiceDate",lastServiceDate);
            ((HomeActivity) getActivity()).openGensetFaultLogFragment(b);

        });
        return myView;
    }

    /**
     * Waits 45 * 1000 = 45000 ms; only one run is ever queued. A null handler, set in onDestroy,
     * makes this a no-op for responses that arrive late.
     */
    private void refreshApiCall() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 45 * 1000);
        }
    }


    /**
     * Cancels the waiting fetch, and once the handler is null, no later reply can queue another
     * one.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        handler = null;
        super.onDestroy();
    }


}
