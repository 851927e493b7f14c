/*
 * Lists equipment records in an AdapterView, one row per record. Each row shows the equipment
 * number, power car number, model name, product type and zip code. An edit icon hands the row's
 * record to the OnClickListener. Rows are reused through a holder kept in each view's tag. getView
 * takes its context from the parent view, not from the context field stored by the constructor.
 */
package com.gc.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.consumer.R;
import com.gc.consumer.model.response.EquipmentList;

import java.util.ArrayList;

public class EquipmentsAdapter extends BaseAdapter {

    public ArrayList<EquipmentList> arrEquipment;
    public Context context;
    public OnClickListener listener;

    public EquipmentsAdapter(ArrayList<EquipmentList> equipmentLists, Context mContext, OnClickListener listener) {
        arrEquipment = equipmentLists;
        context = mContext;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return arrEquipment.size();
    }

    @Override
    public Object getItem(int i) {
        return arrEquipment.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        Context context = viewGroup.getContext();
        // Inflating and the findViewById lookups happen only for new rows. Reused rows take their
        // holder back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_equipments, null);
            holder = new ViewHolder();
            holder.txtSerielNo = view.findViewById(R.id.txtSerielNo);
            holder.txtProduct = view.findViewById(R.id.txtProduct);
            holder.txtKva = view.findViewById(R.id.txtKva);
            holder.txtPowerCar = view.findViewById(R.id.txtPowerCar);
            holder.txtZipcode = view.findViewById(R.id.txtZipCode);
            holder.imgEdit = view.findViewById(R.id.imgEdit);
            view.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) view.getTag();
        }

        holder.txtSerielNo.setText(arrEquipment.get(position).getEQUIPMENTNO());
        holder.txtPowerCar.setText(arrEquipment.get(position).getPOWERCARNO());
        holder.txtKva.setText(arrEquipment.get(position).getMODELNAME());
        holder.txtProduct.setText(arrEquipment.get(position).getPRODUCTTYPENAME());
        holder.txtZipcode.setText(arrEquipment.get(position).getZIPCODE());

        // A new handler is attached on each bind so the click sends the record at this position.
        // With no listener the click does nothing.
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(arrEquipment.get(position));
                }
            }
        });


        return view;
    }

    public static class ViewHolder {
        public ImageView imgEdit;
        public TextView txtSerielNo, txtKva, txtProduct, txtPowerCar, txtZipcode;

        private ViewHolder() {}
    }

    /**
     * Receives the whole record of the row whose edit icon was tapped.
     */
    public interface OnClickListener {
        void onItemClick(EquipmentList equipmentList);

    }
}
