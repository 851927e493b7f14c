/*
 * Shows fixed user-facing messages either as Snackbars tied to a view or as short Toasts from a
 * Context. Each Snackbar method builds a long-duration bar with a "Hide" action that dismisses
 * that same bar, then shows it; the Toast methods show their text at once. No state is kept
 * between calls.
 */
package com.gc.consumer.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.gc.consumer.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackToast {


    public static void internetUnavailable(final View v) {

        // Snackbar.make walks up from v to find a parent to attach to; the bar is held in a final
        // local so the Hide listener can dismiss it.
        final Snackbar mySnackbar = Snackbar.make(v, "Internet unavailable. Please connect to internet.", Snackbar.LENGTH_LONG);
        mySnackbar.setAction("Hide",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping Hide closes the bar before its long timeout runs out.
                        mySnackbar.dismiss();
                    }
                });
        mySnackbar.show();
    }

    public static void invalidUser(final View v) {
        final Snackbar mySnackbar = Snackbar.make(v, "Invalid user. Please login with right credentials.", Snackbar.LENGTH_LONG);
        mySnackbar.setAction("Hide",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySnackbar.dismiss();
                    }
                });
        mySnackbar.show();
    }


    /**
     * Shows the same text as internetUnavailableToast below.
     */
    public static void volleyError(Context context) {
        Toast.makeText(context,
                "Oops! Network Failure, kindly check your internet connectivity and try again.",
                Toast.LENGTH_SHORT).show();
    }


    public static void permissionToast(Context context) {
        // The app name is read from string resources and put in front of the fixed request.
        Toast.makeText(context, context.getResources().getString(R.string.app_name) + " App need your permission, kindly click on allow button.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Works like the other Snackbar methods but shows whatever text the caller passes.
     */
    public static void errorMessage(final View v, String message) {
        final Snackbar mySnackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
        mySnackbar.setAction("Hide",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySnackbar.dismiss();
                    }
                });
        mySnackbar.show();
    }


    public static void syncToast(Context context) {
        Toast.makeText(context, "Please synchronize the app and proceed further.",
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows any caller text for the short duration.
     */
    public static void msgToast(Context context,String msg) {
        Toast.makeText(context, msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Same Hide-action pattern as the other Snackbar methods, with a timeout message.
     */
    public static void connectionTimeout(final View v) {

        final Snackbar mySnackbar = Snackbar.make(v, "Connection timeout. Please try again.", Snackbar.LENGTH_LONG);
        mySnackbar.setAction("Hide",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySnackbar.dismiss();
                    }
                });
        mySnackbar.show();
    }

    /**
     * Same pattern again, with an unreachable-connection message.
     */
    public static void connectionUnreachable(final View v) {

        final Snackbar mySnackbar = Snackbar.make(v, "Connection unreachable. Please try again.", Snackbar.LENGTH_LONG);
        mySnackbar.setAction("Hide",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySnackbar.dismiss();
                    }
                });
        mySnackbar.show();
    }

 /**
  * Repeats volleyError's message and duration.
  */
 public static void internetUnavailableToast(Context context) {
        Toast.makeText(context,
                "Oops! Network Failure, kindly check your internet connectivity and try again.",
                Toast.LENGTH_SHORT).show();
    }

}
