package com.gc.consumer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.gc.consumer.R;
import com.gc.consumer.adapter.ResponseDialogAdapter;
import com.gc.consumer.interfaces.OnResponseDismissDialogListener;
import com.gc.consumer.model.response.excel.Grid;

import java.util.ArrayList;

/**
 * Lists each uploaded row's equipment number and upload status. Close dismisses the dialog and
 * tells the listener.
 */
public class FragmentResponseDialog extends DialogFragment {

    public OnResponseDismissDialogListener responseDismissDialogListener;
    public Dialog dialog;

    public FragmentResponseDialog() {
    }

    /**
     * The rows are stored in the arguments under the key "response" (Grid is Serializable).
     */
    public static FragmentResponseDialog newInstance(ArrayList<Grid> response) {

        FragmentResponseDialog fragment = new FragmentResponseDialog();
        Bundle args = new Bundle();
        args.putSerializable("response", response);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_response);

        ArrayList<Grid> response = (ArrayList<Grid>) getArguments().getSerializable("response");
        ListView listResponse = dialog.findViewById(R.id.listResponse);
        listResponse.setAdapter(new ResponseDialogAdapter(response, getActivity()));

        dialog.findViewById(R.id.btnResponseClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responseDismissDialogListener.onDismissClick(true, "");
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Must be called before the user closes the dialog, because Close calls the listener without a
     * null check.
     */
    public void setCatalogCloseListner(OnResponseDismissDialogListener responseDismissDialogListener) {
        this.responseDismissDialogListener = responseDismissDialogListener;
    }
}
