/*
 * Runs the app's standalone parts the way their callers do. SMS broadcasts are built from
 * hand-packed PDUs and sent through the manifest. The date picker and remark dialogs are shown in
 * a bare AppCompatActivity, and the table view is built straight from a matrix. Robolectric queues
 * main-thread work, so each show, click and broadcast is followed by idling the main looper before
 * the results are read.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.receiver.SmsReceiver;
import com.gc.consumer.ui.date.DatePickerFragment;
import com.gc.consumer.ui.dialog.FragmentRemarkDialog;
import com.gc.consumer.ui.table.TodayActivityTableCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The parts the app holds for other code, each run as its callers would run it. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /** An SMS-DELIVER PDU (GSM 7-bit) from an alphanumeric sender, as the radio hands it over. */
    private static byte[] pdu(String sender, String text) {
        // Sender and text are packed separately, each starting on a byte boundary.
        byte[] from = pack(sender), body = pack(text);
        // The third byte derives from the sender's length. For example, "VM-GREAVE" has 9
        // characters, which gives (63 + 3) / 4 = 16.
        byte[] head = {0x00, 0x04, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0};
        // The last byte is the text's character count, not the length of its packed bytes.
        byte[] tail = {0x00, 0x00, 0x42, 0x30, 0x51, 0x21, 0x43, 0x65, 0x00, (byte) text.length()};
        byte[] pdu = new byte[head.length + from.length + tail.length + body.length];
        // The parts are laid down in order: head, sender, tail, body.
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(from, 0, pdu, head.length, from.length);
        System.arraycopy(tail, 0, pdu, head.length + from.length, tail.length);
        System.arraycopy(body, 0, pdu, head.length + from.length + tail.length, body.length);
        return pdu;
    }

    private static byte[] pack(String text) {
        // Seven bits per character, rounded up to whole bytes. For example, 10 characters take (70
        // + 7) / 8 = 9 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
            // Character i starts at bit 7 * i. Its low bits go into the current byte, shifted up
            // by the bit offset within it.
            out[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            // At offsets 0 and 1 the seven bits fit in the current byte. From 2 on, the rest
            // spills into the next byte. For example, at bit 7 one bit stays and six move on,
            // shifted right by 1.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
            }
        }
        return out;
    }

    @Test
    public void smsReceiverHandsTheMatchingSendersTextToTheBoundListener() {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Checks that the manifest registers SmsReceiver for the received-SMS action, so the
        // broadcast below reaches it.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(sms, 0);
        assertEquals(SmsReceiver.class.getName(), receivers.get(0).activityInfo.name);

        List<String> received = new ArrayList<>();
        SmsReceiver.bindListener(received::add);
        // Two messages in one broadcast; only the text from the matching sender should reach the
        // listener.
        sms.putExtra("pdus", new Object[]{pdu("AD-BANKSMS", "Your balance is low"), pdu("VM-GREAVE", "Your OTP is 482913")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling delivers the queued broadcast.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Your OTP is 482913"), received);
    }

    @Test
    public void datePickerGivesThePickedDateInBothFormats() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        Bundle report = new Bundle();
        report.putString("dateFlag", "datePickerReport");
        // Null arguments, empty arguments, and the report flag. The first two give the long format
        // and the report flag gives year-month-day.
        for (Bundle args : new Bundle[]{null, new Bundle(), report}) {
            DatePickerFragment fragment = new DatePickerFragment();
            fragment.setArguments(args);
            fragment.setListener(picked::add);
            // Each dialog gets its own tag, built from the count of dates picked so far.
            fragment.show(activity.getSupportFragmentManager(), "date" + picked.size());
            shadowOf(getMainLooper()).idle();
            DatePickerDialog dialog = fragment.datePickerDialog;
            // DatePickerDialog months count from 0, so 2 is March.
            dialog.updateDate(2024, 2, 5);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("5-March-2024", "5-March-2024", "2024-3-5"), picked);
    }

    @Test
    public void remarkDialogHandsOnOnlyANonEmptyRemark() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> remarks = new ArrayList<>();
        FragmentRemarkDialog dialog = FragmentRemarkDialog.newInstance("Remark");
        dialog.setCatalogCloseListner((isDismiss, remark) -> remarks.add(remark));
        dialog.show(activity.getSupportFragmentManager(), "remark");
        shadowOf(getMainLooper()).idle();

        // An empty remark only toasts; the listener gets nothing and the dialog stays open.
        dialog.dialog.findViewById(R.id.mSubmitBtn).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        assertTrue(remarks.isEmpty());
        assertTrue(dialog.dialog.isShowing());

        dialog.edt_remark.setText("Customer not reachable");
        // A filled remark goes to the listener and the dialog closes.
        dialog.dialog.findViewById(R.id.mSubmitBtn).performClick();
        assertEquals(Arrays.asList("Customer not reachable"), remarks);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void tableCellBuildsAHeaderRowAndOneRowPerMatrixLine() {
        List<String> tapped = new ArrayList<>();
        TodayActivityTableCell table = new TodayActivityTableCell(RuntimeEnvironment.getApplication(), bundle -> tapped.add(bundle.getString("id")));
        Vector<Vector<String>> matrix = new Vector<>();
        matrix.add(new Vector<>(Arrays.asList("1", "High coolant temperature", "R-11")));
        matrix.add(new Vector<>(Arrays.asList("2", "Low fuel level", "R-12")));
        // Builds one header row from the header vector, then one row per matrix line.
        table.initializeTable(matrix, new Vector<>(Arrays.asList("Sn.", "Description", "Ref")), true);

        assertEquals(3, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0);
        assertEquals("Description", ((TextView) header.getChildAt(1)).getText().toString());
        TableRow second = (TableRow) table.getChildAt(2);
        assertEquals("Low fuel level", ((TextView) second.getChildAt(1)).getText().toString());
        // Data rows are tagged with their last column's value and the header has no tag. Tapping a
        // cell hands that tag to the listener as "id".
        assertEquals("R-12", second.getTag());
        assertNull(header.getTag());
        second.getChildAt(1).performClick();
        assertEquals(Arrays.asList("R-12"), tapped);

        // An empty matrix clears the earlier rows and adds no header either.
        table.initializeTable(new Vector<>(), new Vector<>(Arrays.asList("Sn.")), true);
        assertEquals(0, table.getChildCount());
    }
}
