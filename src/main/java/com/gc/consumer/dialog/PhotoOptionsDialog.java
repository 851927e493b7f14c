package com.gc.consumer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.gc.consumer.R;
import com.gc.consumer.interfaces.OnButtonClicked;

/**
 * Offers Camera or Gallery for the profile photo. A tap hands the button's id to the listener and
 * closes the dialog.
 */
public class PhotoOptionsDialog extends DialogFragment implements View.OnClickListener {

    public OnButtonClicked onButtonClicked;

    public PhotoOptionsDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_photo_options);
        dialog.findViewById(R.id.btnCamera).setOnClickListener(this);
        dialog.findViewById(R.id.btnGallery).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        onButtonClicked.onButtonCLick(v.getId());
        dismiss();
    }

    /**
     * Must be called before the dialog is shown.
     */
    public void setonButtonClickListener(OnButtonClicked onButtonClicked) {
        this.onButtonClicked = onButtonClicked;
    }
}
