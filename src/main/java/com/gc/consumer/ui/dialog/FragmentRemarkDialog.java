/*
 * Shows a remark dialog with no title, a text field and Submit and Cancel buttons, and scales and
 * fades its window in each time the fragment starts. onCreateDialog builds and shows the dialog
 * and routes both buttons to onClick. Submit passes non-empty text to the listener set through
 * setCatalogCloseListner and then dismisses. Empty text only shows a toast and leaves the dialog
 * open. newInstance stores the given title in the arguments under "message".
 */
package com.gc.consumer.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.gc.consumer.R;
import com.gc.consumer.listner.OnDismissRemarkDialogListener;
import com.gc.consumer.utils.StringUtils;
import com.gc.consumer.utils.ToastUtils;

public class FragmentRemarkDialog extends DialogFragment implements View.OnClickListener {

    public OnDismissRemarkDialogListener dismissRemarkDialogListener;
    public Dialog dialog;
    public EditText edt_remark;

    public FragmentRemarkDialog() {
    }

    public static FragmentRemarkDialog newInstance(String title) {

        FragmentRemarkDialog fragment = new FragmentRemarkDialog();
        Bundle args = new Bundle();
        args.putString("message", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mSubmitBtn:
                // The listener is only called when StringUtils.isNullOrEmpty rejects the text;
                // otherwise the dialog stays open with a toast.
                if (StringUtils.isNullOrEmpty(edt_remark.getText().toString())) {
                    ToastUtils.showToast(getContext(), "Please enter remark");
                } else {
                    // setCatalogCloseListner must have been called first, because the listener is
                    // used without a null check; true is the only flag value this class passes.
                    dismissRemarkDialogListener.onDismissClick(true,edt_remark.getText().toString());
                    dialog.dismiss();
                }
                break;

            // Cancel closes the dialog without notifying the listener.
            case R.id.mCancelBtn:

                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());

        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it; the buttons and the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_remark_dialog);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The views are looked up only after setContentView, because findViewById searches the
        // inflated content.
        edt_remark = dialog.findViewById(R.id.edt_remark);
        dialog.findViewById(R.id.mCancelBtn).setOnClickListener(this);
        dialog.findViewById(R.id.mSubmitBtn).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each property runs from 0 to 1, so over 500 ms the window grows from a point to full
        // size while fading in.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0, 1);

        // This runs on every onStart, so the animation replays whenever the dialog comes back to
        // the foreground.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(), holder1, holder2, holder3);
        anim.setDuration(500);
        anim.start();
    }

    public void setCatalogCloseListner(OnDismissRemarkDialogListener dismissRemarkDialogListener) {
        this.dismissRemarkDialogListener = dismissRemarkDialogListener;
    }
}
