package com.gc.consumer.listner;

/**
 * Gets the remark entered in FragmentRemarkDialog when it is submitted.
 */
public interface OnDismissRemarkDialogListener {
    void onDismissClick(boolean isDismiss, String remark);
}
