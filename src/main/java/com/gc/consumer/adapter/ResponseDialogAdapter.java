/*
 * Lists upload results from grid records in an AdapterView. Each row shows the equipment number
 * and the upload status, with a bold label before each value. The inflater is taken once from the
 * activity in the constructor. Rows are reused through a holder kept in each view's tag, and the
 * holder field is reassigned on every getView call.
 */
package com.gc.consumer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gc.consumer.R;
import com.gc.consumer.model.response.excel.Grid;

import java.util.ArrayList;

public class ResponseDialogAdapter extends BaseAdapter {

    public ArrayList<Grid> gridLists;
    public Context mContext;
    /**
     * The inflater of this adapter's own screen. The holder field is only meaningful within the
     * current getView call.
     */
    public LayoutInflater inflater = null;
    /**
     * Overwritten on every getView call. Do not rely on it afterwards to reach a particular row.
     */
    public ViewHolder holder = null;


    // Constructor to initialize values
    public ResponseDialogAdapter(ArrayList<Grid> gridLists, FragmentActivity activity) {
        this.gridLists = gridLists;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return gridLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Grid record. Callers must read gridLists to get the
        // record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Holder pattern implementation

        if (convertView == null) {

            // Runs only for new rows. The holder stores the two TextViews in the tag so reused
            // rows skip findViewById.
            holder = new ViewHolder();

            // Inflate view using LayoutInflater
            convertView = inflater.inflate(R.layout.response_dialog_list_row, null);


            // Find view of .xml and store their reference to ViewHolder Class

            holder.txv_equipment_no = convertView.findViewById(R.id.txv_equipment_no);
            holder.txv_upload_status = convertView.findViewById(R.id.txv_upload_status);

            convertView.setTag(holder);

        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // The labels are plain strings, and setTextWithSpan bolds just the label part of each
        // line.
        setTextWithSpan(holder.txv_equipment_no, "Equipment No. : ", gridLists.get(position).getEQUIPMENTNO());
        setTextWithSpan(holder.txv_upload_status,"Status : ",gridLists.get(position).getUploadStatus());

        return convertView;

    }

    public void setTextWithSpan(TextView view, String firstString, String secondString) {


        // The label and value are joined with an extra space. Because of string concatenation, a
        // null value shows as the word "null".
        SpannableString str = new SpannableString(firstString + " " + secondString);
        // The bold span covers only the label. For "Status : " that is characters 0 to 9.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from turning bold.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(str);

    }

    public static class ViewHolder {
        public TextView txv_equipment_no,txv_upload_status;
    }
}
