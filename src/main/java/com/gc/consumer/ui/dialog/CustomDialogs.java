package com.gc.consumer.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared alerts.
 */
public class CustomDialogs {

    /**
     * Shows the message with an OK button that closes it. The context must be an
     * AppCompatActivity; nothing is shown while it is finishing.
     */
    public static void showAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!((AppCompatActivity) context).isFinishing())
            builder.create().show();
    }
}
