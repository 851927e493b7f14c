/*
 * Binds a list of complaint requests to RecyclerView rows. Each row shows the request number,
 * equipment number, call category and status. A contact name and number are picked from how long
 * the call has been open. The adapter works on the list it was given. addItems empties and refills
 * that same list, so the caller sees the change, then redraws every row. The feedback button in
 * each row only tells the listener that it was pressed, not which row, and it is shown only for
 * permanently closed calls.
 */
package com.gc.consumer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.R;
import com.gc.consumer.model.response.complaintModel.RequestRes;

import java.util.List;

public class ComplaintRecyclerViewAdapter extends RecyclerView.Adapter<ComplaintRecyclerViewAdapter.ComplaintViewHolder> {

    /**
     * Kept by reference, not copied, so addItems changes the caller's list as well.
     */
    public List<RequestRes> items;
    public OnItemClickListener listener;



    /**
     * The callback has no argument, so the receiver cannot tell from it which complaint's button
     * was pressed.
     */
    public interface OnItemClickListener {
        void onFeedBackClick();
    }


    public ComplaintRecyclerViewAdapter(List<RequestRes> itemList, OnItemClickListener listener) {
        items = itemList;
        this.listener = listener;
    }


    /**
     * Replaces the contents in place instead of swapping the reference. notifyDataSetChanged then
     * rebinds all visible rows, because no finer change information is available.
     */
    public void addItems(List<RequestRes> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params come from the RecyclerView. attachToRoot
        // is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_detail_item, parent, false);
        return new ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintViewHolder holder, int position) {
        holder.loadData(items.get(position));
    }


    /***
     * View Holder Class
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public final TextView callIdTv, machineSerialNoTv, complaintTypeTv, complaintStatusTv;
        public final TextView engineerNameTv, engineerMobileTv;
        public final Button feedBackBtn;


        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);

            callIdTv = itemView.findViewById(R.id.tv_call_id);
            machineSerialNoTv = itemView.findViewById(R.id.tv_machine_serial_no);
            complaintTypeTv = itemView.findViewById(R.id.tv_complaint_type);
            complaintStatusTv = itemView.findViewById(R.id.tv_complaint_status);
            engineerNameTv = itemView.findViewById(R.id.tv_service_engineer_name);
            engineerMobileTv = itemView.findViewById(R.id.tv_service_engineer_mobile);
            feedBackBtn = itemView.findViewById(R.id.feedback_btn);

            // The button starts hidden. loadData sets its visibility again on every bind, so a
            // reused holder never keeps another row's state.
            feedBackBtn.setVisibility(View.GONE);

        }


        public void loadData(RequestRes requestRes) {

            callIdTv.setText(requestRes.getRequestNo());
            machineSerialNoTv.setText(requestRes.getEquipmentNo());
            complaintTypeTv.setText(requestRes.getCallCategory());
            complaintStatusTv.setText(requestRes.getCallStatus());
            // Hours open choose the contact: under 24 shows blanks, from 24 to under 48 shows the
            // manager, and from 48 on shows the region head.
            if (requestRes.getHrsOpen() != null) {
                // When the hours value is null, this block is skipped and both contact fields keep
                // the text from this holder's previous bind. An exception inside is only printed.
                // For example, 30 hours shows the manager and 50 shows the region head.
                try {

                    if (requestRes.getHrsOpen() < 24) {
                        engineerNameTv.setText("");
                        engineerMobileTv.setText("");
                    } else if (requestRes.getHrsOpen() >= 24 && requestRes.getHrsOpen() < 48) {
                        engineerNameTv.setText(requestRes.getManagerName());
                        engineerMobileTv.setText(requestRes.getManagerContact());
                    } else if (requestRes.getHrsOpen() >= 48) {
                        engineerNameTv.setText(requestRes.getRegionHeadName());
                        engineerMobileTv.setText(requestRes.getRegionHeadContact());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A fresh click handler is set on every bind. The null check lets the adapter run
            // without a listener.
            feedBackBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFeedBackClick();
                }
            });
            // The status match ignores case. "OPEN" hides the button, "permanently closed" shows
            // it, and any other status, such as "Closed", hides it.
            if (requestRes.getCallStatus().equalsIgnoreCase("Open")) {
                feedBackBtn.setVisibility(View.GONE);
            } else {
                if (requestRes.getCallStatus().toLowerCase().equalsIgnoreCase("Permanently Closed")) {
                    feedBackBtn.setVisibility(View.VISIBLE);
                } else {
                    feedBackBtn.setVisibility(View.GONE);
                }
            }
        }

    }
}
