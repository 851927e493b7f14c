/*
 * Shows one service request's status. The request handed over in the fragment arguments is listed
 * in a RecyclerView, and a status call fetches its current state, which is drawn on a three-colour
 * speed gauge and replaces the listed entry. onCreate converts the argument into the adapter's
 * RequestRes type, initView wires the views and makes the first status call, and swipe-to-refresh
 * repeats that call. Both network calls answer through the NetworkCallWithoutProgress callbacks,
 * where onSuccessWP tells them apart by apiTag. It either updates the gauge and list or toasts the
 * feedback reply; the adapter's feedback click opens a five-question rating dialog that posts to
 * savefeedback.
 */
package com.gc.consumer.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.gc.consumer.R;
import com.gc.consumer.adapter.ComplaintRecyclerViewAdapter;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.model.response.complaintModel.Request;
import com.gc.consumer.model.response.complaintModel.RequestRes;
import com.gc.consumer.network.NetworkCallWithoutProgress;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.SnackToast;
import com.github.anastr.speedviewlib.SpeedView;
import com.github.anastr.speedviewlib.components.Section;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentComplaintDetails extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ComplaintRecyclerViewAdapter.OnItemClickListener, NetworkCallWithoutProgress {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ComplaintRecyclerViewAdapter adapter;
    /**
     * Built in onCreate from the navigation argument; it supplies the request number for every
     * status and feedback call, and the equipment, customer and category fields that the status
     * reply lacks.
     */
    public RequestRes request;
    public SpeedView speedView;
    public Request request1;
    public DataBaseHelper dbHelper;
    /**
     * The same list instance the adapter was created with, so changing it and calling
     * notifyDataSetChanged changes what is shown.
     */
    public ArrayList<RequestRes> arrComplaint;

    @Override
    public void onRefresh() {
        // Swipe refresh re-runs the status call that initView made first; without a request there
        // is no number to ask about.
        if (request != null) {
            callRequestStatusApi(request.getRequestNo());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DataBaseHelper(getActivity());
        arrComplaint = new ArrayList<>();
        // The adapter is built once here, before any view exists, and keeps arrComplaint as its
        // backing list; a later onCreateView attaches the same adapter again.
        adapter = new ComplaintRecyclerViewAdapter(arrComplaint, this);

        // The adapter lists RequestRes, so the parcelable Request passed under key "object" (the
        // navigation argument, as in FragmentComplaintDetailsArgs) is copied field by field. Its
        // getStatus feeds callStatus. Without arguments, request stays null and no status call is
        // ever made.
        if (getArguments() != null) {
            request1 = getArguments().getParcelable("object");
            request = new RequestRes();
            request.setEquipmentNo(request1.getEquipmentNo());
            request.setCustomerName(request1.getCustomerName());
            request.setCallCategory(request1.getCallCategory());
            request.setCallStatus(request1.getStatus());
            request.setRequestNo(request1.getRequestNo());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_complaint_details, container, false);
        initView(fragmentView);
        return fragmentView;
    }

    private void initView(View view) {
        RecyclerView itemRecycleView = view.findViewById(R.id.item_rv);
        speedView = view.findViewById(R.id.speedView);
        speedView.clearSections();
        // Section bounds are fractions of the gauge's range, which split it into green, yellow and
        // red thirds; on a 0 to 100 range, the needle values set in onSuccessWP (20, 50, 80) fall
        // one in each third.
        speedView.addSections(new Section(0f, .3333f, Color.GREEN, 120f, Section.Style.SQUARE),
                new Section(.34f, .65999f, Color.YELLOW, 120f, Section.Style.SQUARE),
                new Section(.67f, .99999f, Color.RED, 120f, Section.Style.SQUARE));
        swipeRefreshLayout = view.findViewById(R.id.list_swipe_refresh_layout);
        // Returning an empty string for every tick hides the tick labels, so only the coloured
        // sections and the needle show the status.
        speedView.setOnPrintTickLabel((tickPosition, tickString) -> "");        speedView.setTickPadding(40);
        itemRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemRecycleView.setAdapter(adapter);
        // The entry built from the arguments is listed first. Each successful status call replaces
        // the list with its reply (addItems refills arrComplaint, the adapter's own list).
        arrComplaint.add(request);
        adapter.notifyDataSetChanged();
        if (request != null) {
            // The first status call waits until the views exist, because its callbacks use
            // swipeRefreshLayout and speedView.
            callRequestStatusApi(request.getRequestNo());
        }
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void callRequestStatusApi(String requestNo) {

        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // The request number is appended to the query string as is; the reply is recognised in
            // onSuccessWP because its apiTag contains checkRequestStatus.
            apiCallWP("checkRequestStatus?requestNo=" + requestNo, null, this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    private void callSubmitFeedbackApi(String requestNo, String suggestion, float rating1, float rating2, float rating3, float rating4, float rating5) {

        if (BaseApplication.getInstance().isNetworkAvailable()) {
            // The five ratings and the trimmed suggestion go into one JSON body built by
            // RequestParams; the reply is handled by the savefeedback branch of onSuccessWP.
            JSONObject requestFeedBackParams = RequestParams.getInstance().getRequestFeedBackParams(requestNo, suggestion, rating1, rating2, rating3, rating4, rating5);
            Logger.e("requestFeedBackParams", requestFeedBackParams.toString());
            apiCallWPParams("savefeedback", requestFeedBackParams, this);
        } else {
            SnackToast.internetUnavailableToast(getActivity());
        }
    }

    @Override
    public void onApiCallStart() {
        // The refresh indicator is switched off again in onSuccessWP or onErrorWP.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccessWP(String responseObject, String apiTag) {
        Logger.e("API_response", responseObject);
        // The refresh indicator is stopped before parsing, so it also stops when parsing throws or
        // the response is null.
        swipeRefreshLayout.setRefreshing(false);
        if (responseObject != null) {
            try {
                if (apiTag.contains("checkRequestStatus")) {
                    Gson gson = new Gson();
                    RequestRes response = gson.fromJson(responseObject, RequestRes.class);
                    // The parsed status reply does not carry these descriptive fields, so they are
                    // copied from the argument-built request to keep the list row complete.
                    response.setEquipmentNo(request.getEquipmentNo());
                    response.setCustomerName(request.getCustomerName());
                    response.setCallCategory(request.getCallCategory());

                    // "Open" moves the needle to 20, "Permanently Closed" in any letter case to
                    // 80, and every other status to 50. A reply without a call status gives null
                    // here, and the NullPointerException that follows is caught below and shown as
                    // a toast.
                    String callStatus = response.getCallStatus();
                    if (callStatus.equalsIgnoreCase("Open")) {
                        speedView.speedTo(20);

                    } else if (callStatus.toLowerCase().equalsIgnoreCase("Permanently Closed")) {
                        speedView.speedTo(80);
                    } else {
                        speedView.speedTo(50);
                    }
                    // A one-element list replaces the entries shown, so the row always reflects
                    // the latest reply.
                    List<RequestRes> requestResList = new ArrayList<>();
                    requestResList.add(response);
                    adapter.addItems(requestResList);
                    adapter.notifyDataSetChanged();

                } else if (apiTag.contains("savefeedback")) {
                    JSONObject jsonObject = new JSONObject(responseObject);
                    // The reply must carry a string under Data; a missing key or a value of
                    // another type throws, and the catch shows the exception message as a toast.
                    String data = (String) jsonObject.get("Data");
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onErrorWP(VolleyError error) {
        swipeRefreshLayout.setRefreshing(false);
        onError(error);
    }

    @Override
    public void onFeedBackClick() {
        // The dialog is built from feedback_form and shown before the button listeners are
        // attached; this order works because the listeners only act on later clicks.
        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
        View rateView = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_form, null);
        alertBox.setView(rateView);
        final Button submitBtn = rateView.findViewById(R.id.submit_btn);
        Button cancelBtn = rateView.findViewById(R.id.cancel_btn);
        RatingBar rb11 = rateView.findViewById(R.id.rb11);
        RatingBar rb12 = rateView.findViewById(R.id.rb12);
        RatingBar rb13 = rateView.findViewById(R.id.rb13);
        RatingBar rb14 = rateView.findViewById(R.id.rb14);
        RatingBar rb15 = rateView.findViewById(R.id.rb15);

        EditText etSuggestion = rateView.findViewById(R.id.etSuggestion);
        AlertDialog b = alertBox.create();
        b.show();
        submitBtn.setOnClickListener(view -> {
            // A RatingBar value of 0 means the question was left unanswered, so all five must be
            // above zero before anything is sent; otherwise the dialog stays open and a toast asks
            // for the missing ratings.
            if (!(rb11.getRating() == 0f || rb12.getRating() == 0f || rb13.getRating() == 0f || rb14.getRating() == 0f || rb15.getRating() == 0f)) {
                if (request != null) {
                    callSubmitFeedbackApi(
                            request.getRequestNo(),
                            etSuggestion.getText().toString().trim(),
                            rb11.getRating(),
                            rb12.getRating(),
                            rb13.getRating(),
                            rb14.getRating(),
                            rb15.getRating());
                }
                // The dialog closes after a valid submit even when request is null and no call was
                // made.
                b.dismiss();
            } else {
                Toast.makeText(getActivity(), "Please mark rating for all questions !!", Toast.LENGTH_SHORT).show();
            }
        });

        cancelBtn.setOnClickListener(view -> b.dismiss());

    }
}
