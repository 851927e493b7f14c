/*
 * Feeds complaint requests into an AdapterView list and reuses row views through a holder stored
 * in each view's tag. Each row shows four fields of its request. Card backgrounds alternate light
 * and dark by position. A tap on the card is passed to the click interface with the position and
 * the request. addItems replaces the contents of the list the adapter was built with and then asks
 * for a redraw.
 */
package com.gc.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.consumer.R;
import com.gc.consumer.interfaces.ComplaintStatusOnClickItem;
import com.gc.consumer.model.response.complaintModel.Request;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsAdapter extends BaseAdapter {

    public ArrayList<Request> arrComplaints;
    public ComplaintStatusOnClickItem statusOnClickItem;
    public int ratingSelected = 0;

    public ComplaintsAdapter(ArrayList<Request> arrComplaints, ComplaintStatusOnClickItem statusOnClickItem) {
        this.arrComplaints = arrComplaints;
        this.statusOnClickItem = statusOnClickItem;
    }


    /**
     * Clears and refills the same list object, then notifyDataSetChanged makes the list call
     * getView again for visible rows.
     */
    public void addItems(List<Request> itemList) {
        arrComplaints.clear();
        arrComplaints.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrComplaints.size();
    }

    @Override
    public Object getItem(int i) {
        return arrComplaints.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id follows a slot rather than a particular request.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final Context context = viewGroup.getContext();
        // A row is inflated only when no reused view is offered. Its holder is stored in the tag,
        // so later calls skip the findViewById lookups.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_complaints, null);
            holder = new ViewHolder();
            holder.callIdTv = view.findViewById(R.id.tv_call_id);
            holder.machineSerialNoTv = view.findViewById(R.id.tv_machine_serial_no);
            holder.complaintTypeTv = view.findViewById(R.id.tv_complaint_type);
            holder.complaintStatusTv = view.findViewById(R.id.tv_complaint_status);
            holder.mainCard = view.findViewById(R.id.root_ll);
            view.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) view.getTag();
        }

        // setTextWithSpan writes only the value, so the label strings fetched on these lines do
        // not appear on screen.
        setTextWithSpan(holder.machineSerialNoTv, context.getString(R.string.customer_name), arrComplaints.get(position).getEquipmentNo());
        setTextWithSpan(holder.callIdTv, context.getString(R.string.serial_number) + " :", arrComplaints.get(position).getRequestNo());
        setTextWithSpan(holder.complaintTypeTv, context.getString(R.string.model) + " :", arrComplaints.get(position).getCallCategory());
        setTextWithSpan(holder.complaintStatusTv, context.getString(R.string.left_menu_complain_status) + " :", arrComplaints.get(position).getStatus());

        // The click handler is set again on each call, so the captured position and request match
        // the row being shown now, not the one the reused view showed before.
        holder.mainCard.setOnClickListener(v -> statusOnClickItem.onRootClick(position, arrComplaints.get(position)));

        // Even positions get the light card and odd ones the dark card: 0 light, 1 dark, 2 light.
        // Both branches set a background because reused views carry their old one.
        if (position % 2 == 0) {
            holder.mainCard.setBackgroundResource(R.drawable.light_card_background);
        } else {
            holder.mainCard.setBackgroundResource(R.drawable.dark_card_background);
        }

        return view;
    }

    /**
     * preTitle is ignored, and the view receives only title.
     */
    public void setTextWithSpan(TextView tv, String preTitle, String title) {
        tv.setText(title);
    }

    /**
     * The private constructor still lets the enclosing adapter create holders, but no other class
     * can.
     */
    public static class ViewHolder {
    public LinearLayout mainCard;
        public TextView callIdTv, complaintTypeTv, complaintStatusTv, machineSerialNoTv;

        private ViewHolder() {}
    }
}
