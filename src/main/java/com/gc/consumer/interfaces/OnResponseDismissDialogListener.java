package com.gc.consumer.interfaces;

/**
 * Told when a response dialog is closed.
 */
public interface OnResponseDismissDialogListener {
    void onDismissClick(boolean isDismiss, String message);
}
