/*
 * Shows a date picker dialog that cannot go past the current moment, and hands the chosen date as
 * a string to the callback registered through setListener. onCreateDialog reads an optional
 * dateFlag argument. onDateSet then uses that flag to choose between a day-monthname-year string
 * and a numeric year-month-day string.
 */
package com.gc.consumer.ui.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public DatePickerDialog datePickerDialog = null;
    public String dateFlag = "";
    public DateSelected onDateSelectedListener;
    public Bundle mArgs;

    /**
     * Opens on today's date. If getArguments() is null, or holds no "dateFlag", dateFlag is "", so
     * the day-month name-year format applies.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        try {
            mArgs = getArguments();
            dateFlag = mArgs.getString("dateFlag", "");
        } catch (Exception e) {
        }

        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Using the current epoch milliseconds as the maximum stops the user from picking a future
        // day.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        return datePickerDialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        String[] months = new DateFormatSymbols().getMonths();
        // The picker's month is zero-based, so it indexes the locale's month names directly; day 5
        // with month 2 gives "5-March-" followed by the year in an English locale.
        String dateSelected = day + "-" + months[month] + "-" + year;
        if (dateFlag.equalsIgnoreCase("datePickerReport")) {
            // This format adds 1 to the month and does not zero-pad, so day 5 with month index 2
            // becomes the year followed by "-3-5".
            dateSelected = (year) + "-" + (month + 1) + "-" + day;
        }
        // setListener must have been called before a date is picked, since the listener is invoked
        // without a null check.
        onDateSelectedListener.onDateSelected(dateSelected);

    }

    public void setListener(DateSelected listener) {
        this.onDateSelectedListener = listener;
    }

    public interface DateSelected {
        void onDateSelected(String dateSelected);
    }
}
