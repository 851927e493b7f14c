/*
 * Shows customer gensets in a RecyclerView, and each row lets the user rename its genset in place.
 * Typing a name that is non-empty and differs from the stored one shows a save button. Saving
 * writes the trimmed name into the model object and passes that object to the listener. Row
 * backgrounds follow the view type, which is the position's parity. The smart flag and the health
 * state decide whether the smart logo and the live icon are shown. addItems replaces the list
 * contents and reports the new size through updateCount.
 */
package com.gc.consumer.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.R;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ItemViewHolder> {

    /**
     * View types come from position parity, so RecyclerView only reuses a holder for a row of the
     * same parity. That lets the constructor set the background once.
     */
    public static final int ITEM_TYPE_LIGHT = 0;
    public static final int ITEM_TYPE_DARK = 1;

    public List<ComplaintModel> itemList;
    public ItemClickListener listener;

    public HomeListAdapter(List<ComplaintModel> itemList, ItemClickListener clickListener) {
        this.itemList = itemList;
        this.listener = clickListener;
    }

    /**
     * Swaps the reference. Later addItems calls then clear and refill this new list.
     */
    public void setItemList(List<ComplaintModel> itemList) {
        this.itemList = itemList;
    }

    public List<ComplaintModel> getItemList() {
        return itemList;
    }


    public interface ItemClickListener {
        void onItemClick(ComplaintModel item);
        void onSaveClick(ComplaintModel item);

        void updateCount(int count);
    }

    /**
     * Clears and refills the current list object in place, then reports its size. For example,
     * passing 5 items calls updateCount(5).
     */
    public void addItems(ArrayList<ComplaintModel> items) {
        this.itemList.clear();
        this.itemList.addAll(items);
        if (listener !=null){
            listener.updateCount(itemList.size());
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return ITEM_TYPE_LIGHT;
        } else {
            return ITEM_TYPE_DARK;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is forwarded so the holder's constructor can choose the light or dark card for
        // its whole life.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.loadView();
    }

    /**
     * Clears the texts before the holder goes back to the pool. loadView sets them again on the
     * next bind.
     */
    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        holder.resetView();
    }


    /**
     * ViewHolder Class
     * <p>
     * This class holds the reference of the different views, to reduce the amount of findViewById calls
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView customerNameEdt;
        public EditText gensetNameEdt;
        public TextView gensetModelEdt;
        public TextView gensetSerialNoEdt;
        public ImageView gensetLocationIv;
        public AppCompatButton saveButton;
        public ImageView editIV, liveIv;
        public TextView smartLogoTV;
        // The name watcher of the item this holder shows now; a rebind replaces it.
        public TextWatcher nameWatcher;

        public LinearLayout rootLl;

        public ItemViewHolder(@NonNull View itemView, int itemType) {
            super(itemView);

            customerNameEdt = itemView.findViewById(R.id.tv_customer_name);
            gensetNameEdt = itemView.findViewById(R.id.tv_genset_name);
            gensetModelEdt = itemView.findViewById(R.id.tv_genset_model);
            gensetSerialNoEdt = itemView.findViewById(R.id.tv_genset_serial_number);
            gensetLocationIv = itemView.findViewById(R.id.iv_genset_location);
            saveButton = itemView.findViewById(R.id.btn_save);
            editIV = itemView.findViewById(R.id.edit_icon);
            liveIv = itemView.findViewById(R.id.live_iv);
            smartLogoTV = itemView.findViewById(R.id.smart_logo);

            rootLl = itemView.findViewById(R.id.root_ll);

            // The background is set only once, which works because each holder only ever binds
            // rows of its own parity.
            if (itemType == ITEM_TYPE_LIGHT) {
                rootLl.setBackgroundResource(R.drawable.light_card_background);
            } else {
                rootLl.setBackgroundResource(R.drawable.dark_card_background);
            }

            // listener on item view
            itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClick(itemList.get(getAdapterPosition()));
            });

            // The edit icon only moves focus to the name field. Editing and saving go through the
            // watcher and the save button.
            editIV.setOnClickListener(v -> gensetNameEdt.requestFocus());
        }

        public void loadView() {
            // The item is read through getAdapterPosition, not a bind argument. The watcher and
            // save lambdas below capture this item.
            ComplaintModel item = itemList.get(getAdapterPosition());
            // The previous item's watcher must go first. Otherwise the setText below would run it
            // against the old item, and watchers would pile up with each rebind.
            gensetNameEdt.removeTextChangedListener(nameWatcher);

            customerNameEdt.setText(item.getCustomerName());
            gensetModelEdt.setText(item.getModel());
            gensetSerialNoEdt.setText(item.getEquipmentNo());
            // The name is set before the new watcher is added, so loading a name does not by
            // itself show the save button.
            gensetNameEdt.setText(item.getGensetName());
            gensetLocationIv.setOnClickListener(v -> Toast.makeText(itemView.getContext(), "", Toast.LENGTH_SHORT).show());

            gensetNameEdt.addTextChangedListener(nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Compares without regard to case against the item's stored name. With "Gen A"
                    // stored, typing "gen a" hides save, "Gen B" shows it, and an empty field
                    // hides it.
                    if (s.length() > 0 && !(s.toString().equalsIgnoreCase(item.getGensetName()))) {
                        saveButton.setVisibility(View.VISIBLE);
                    } else {
                        saveButton.setVisibility(View.GONE);
                    }
                }
            });

            // The name is written into the model before the callback, so the listener gets the
            // updated item. The watcher now compares against the saved name.
            saveButton.setOnClickListener(v -> {
                if (listener != null) {
                    item.setGensetName(gensetNameEdt.getText().toString().trim());
                    listener.onSaveClick(item);
                    saveButton.setVisibility(View.GONE);
                }
            });

            // Visibility is set on both the logo and its parent container.
            if (item.getSmart()) {
                ((ViewGroup) smartLogoTV.getParent()).setVisibility(View.VISIBLE);
                smartLogoTV.setVisibility(View.VISIBLE);
            } else
            {
                ((ViewGroup) smartLogoTV.getParent()).setVisibility(View.GONE);
                smartLogoTV.setVisibility(View.GONE);
            }

            // Defaults to "STOPPED" when health, status or state is missing or empty, so a genset
            // without data counts as stopped.
            String status = "STOPPED";
            if (item.getHealth() != null && item.getHealth().getStatus() != null && item.getHealth().getStatus().getState() != null
                    && !StringUtils.isNullOrEmpty(item.getHealth().getStatus().getState())) {
                status = item.getHealth().getStatus().getState();
            }
            // When stopped, the live icon is hidden. Its container is hidden only for non-smart
            // gensets; for smart ones its visibility is left as it was. Any other state, such as
            // "RUNNING", shows both the icon and its container.
            if (status.equalsIgnoreCase("STOPPED"))
            {
                if (!item.getSmart())
                {
                    ((ViewGroup) liveIv.getParent()).setVisibility(View.GONE);
                }
                liveIv.setVisibility(View.GONE);
            } else
            {
                ((ViewGroup) liveIv.getParent()).setVisibility(View.VISIBLE);
                liveIv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only texts are reset. Visibility and listeners are set again by loadView, which also
         * drops the previous item's name watcher.
         */
        public void resetView() {
            customerNameEdt.setText(null);
            gensetNameEdt.setText(null);
            gensetModelEdt.setText(null);
            gensetSerialNoEdt.setText(null);
        }
    }

}
