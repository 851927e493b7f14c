/*
 * Runs the genset jobs end to end as the demo customer under Robolectric. Each test logs in
 * through HomeTest.openHome, which returns only after the genset sync has sent AddMyProduct, and
 * then taps rows, dialogs and drawer items and checks the views and the requests. Replies arrive
 * asynchronously, so every step that depends on one waits with waitUntil, either on a view's state
 * or on the list of finished request URLs that HomeTest records. The helpers sent, readings and
 * first all read that list. The assertions assume the demo customer's three gensets: GS1001 live
 * and smart, GS1002 plain, and RP5001.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.gc.consumer.adapter.HomeListAdapter;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.dialog.AppAlertDialog;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.fragment.FaultLogFragment;
import com.gc.consumer.ui.fragment.FragmentComplaintStatus;
import com.gc.consumer.ui.fragment.FragmentHome;
import com.gc.consumer.ui.fragment.GensetHealthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The genset list, rename, smart lead, genset health and fault log, as the demo customer. */
@RunWith(RobolectricTestRunner.class)
public class GensetJobsTest extends HomeTest {

    /**
     * Reads one cell of a table row. It assumes the row is a TableRow and the cell a TextView;
     * anything else fails with a ClassCastException.
     */
    static String text(View row, int cell) {
        return ((TextView) ((TableRow) row).getChildAt(cell)).getText().toString();
    }

    /**
     * Taps the GS1001 row and waits until total power shows 48.2, the value in the first health
     * reply. Callers therefore get a fragment whose fields are already filled.
     */
    GensetHealthFragment openHealth() {
        row(openHome(logInAsDemo()), "GS1001").itemView.performClick();
        GensetHealthFragment g = (GensetHealthFragment) shown();
        waitUntil(() -> g.totalPowerTv.getText().toString().contains("48.2"));
        return g;
    }

    /**
     * Counts the health readings fetched for GS1001. It uses endsWith, not contains, so any URL
     * that goes on past the serial is not counted as a reading.
     */
    long readings() {
        return urls.stream().filter(u -> u.endsWith("genset/GS1001")).count();
    }

    /**
     * Position in finish order of the first URL containing the path. If no such URL was recorded,
     * get() throws, so a missing request fails the test instead of comparing against -1.
     */
    int first(String path) {
        return urls.indexOf(urls.stream().filter(u -> u.contains(path)).findFirst().get());
    }

    @Test
    public void homeListsTheGensetsWithTheirLiveStateThenSendsThemAndRefreshes() {
        FragmentHome f = openHome(logInAsDemo());
        assertEquals("Genset Count : 3", f.tvItemCount.getText().toString());
        // URLs are added as requests finish. This checks that the details query, naming all three
        // serials, came back before the sync ended with AddMyProduct.
        assertTrue(first("listDetails?gen_serial_number=GS1001,GS1002,RP5001") < first("AddMyProduct"));
        assertEquals(View.VISIBLE, row(f, "GS1001").liveIv.getVisibility());
        assertEquals(View.VISIBLE, row(f, "GS1001").smartLogoTV.getVisibility());
        assertEquals(View.GONE, row(f, "GS1002").liveIv.getVisibility());
        assertEquals(View.GONE, row(f, "GS1002").smartLogoTV.getVisibility());
        // urls is cleared only by openHome, so after a refresh each request is counted twice. A
        // second AddMyProduct marks the end of the second sync.
        f.onRefresh();
        waitUntil(() -> sent("api/Product/AddMyProduct") == 2);
        assertEquals(2, sent("listDetails"));
    }

    @Test
    public void customerWhoSignsUpAfterASignOutHasNoGensetsCanCallAndHasNoComplaints() {
        openHome(logInAsDemo());
        drawerTo(R.id.nav_sign_out);
        AccountJobsTest.assertOpens(LoginActivity.class, AccountJobsTest.nextScreen(home));
        // A new account is signed up after the sign-out, and its login intent opens Home. openHome
        // clears urls but does not add a second listener, because home is already set.
        FragmentHome f = openHome(AccountJobsTest.nextScreen(AccountJobsTest.signUp("no.genset@example.com", "9000000001")));
        // With no gensets, the call layout is shown and the genset count is hidden.
        assertEquals(View.VISIBLE, f.callCLayout.getVisibility());
        assertEquals(View.GONE, f.tvItemCount.getVisibility());
        f.callLLayout.performClick();
        // Tapping call asks for CALL_PHONE first; nothing is dialled until the permission result
        // arrives.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The permission is granted in the shadow application so that any permission check made
        // while handling the result passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the result is handed back by hand
        // using the request code the activity asked with.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        // With no gensets, the complaint status screen ends up showing its no-product text once
        // its load finishes.
        FragmentComplaintStatus status = (FragmentComplaintStatus) drawerTo(R.id.nav_complaint_status);
        waitUntil(() -> status.noProductTxt.getVisibility() == View.VISIBLE);
    }

    @Test
    public void renamedGensetKeepsItsNameAcrossRefresh() {
        FragmentHome f = openHome(logInAsDemo());
        HomeListAdapter.ItemViewHolder h = row(f, "GS1002");
        // Editing the name alone makes the save button appear, and saving hides it again.
        h.gensetNameEdt.setText("Pump house");
        assertEquals(View.VISIBLE, h.saveButton.getVisibility());
        h.saveButton.performClick();
        assertEquals(View.GONE, h.saveButton.getVisibility());
        // The name must come back after the refresh. This shows the sync keeps the locally saved
        // name rather than taking the server's.
        f.onRefresh();
        waitUntil(() -> sent("api/Product/AddMyProduct") == 2);
        assertEquals("Pump house", row(f, "GS1002").gensetNameEdt.getText().toString());

        // rows bound anew to other gensets (the renamed one now first) offer no save for names nobody edited
        ArrayList<ComplaintModel> moved = new ArrayList<>(f.adapter.getItemList());
        // The first two items swap places, so each of those rows is bound to a genset it did not
        // show before.
        Collections.swap(moved, 0, 1);
        f.adapter.addItems(moved);
        f.adapter.notifyDataSetChanged();
        // row() looks a holder up by indexOf with a probe holding only the serial. The check
        // passes only if that lookup matches on equipment number.
        for (ComplaintModel genset : moved) {
            assertEquals(genset.getEquipmentNo(), View.GONE, row(f, genset.getEquipmentNo()).saveButton.getVisibility());
        }
    }

    @Test
    public void plainGensetGetsOneLead() {
        FragmentHome f = openHome(logInAsDemo());
        row(f, "GS1002").itemView.performClick();
        ((AppAlertDialog) ShadowDialog.getLatestDialog()).btn1.performClick();
        ((AppAlertDialog) ShadowDialog.getLatestDialog()).btn1.performClick();
        // A plain genset's tap leads through two dialogs in turn, each confirmed with btn1. The
        // lead is done when the tapped item's manual-smart flag turns true.
        waitUntil(() -> Boolean.TRUE.equals(f.clickedItem.getManualSmart()));
        assertEquals("GS1002", server.leads.get(0).get("SERIALNO").getAsString());
        // A second tap only toasts; the server still holds a single lead.
        row(f, "GS1002").itemView.performClick();
        assertEquals("Lead already generated for this GENSET", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.leads.size());
        // The local table also holds exactly one lead row for the genset.
        try (Cursor lead = new DataBaseHelper(home).handler.getReadableDatabase()
                .rawQuery("SELECT CUST_EQUIPMENT, IS_UPLOADED FROM SMART_GENSET_REQUEST", null)) {
            assertEquals(1, lead.getCount());
        }
    }

    @Test
    public void smartGensetShowsItsHealthPollsAndOpensTheMapAndFaultLog() {
        GensetHealthFragment g = openHealth();
        assertEquals("Deccan Power Services", g.dealerNameTV.getText().toString());
        assertEquals("Maharashtra", g.dealerAddressTv.getText().toString());
        assertTrue(g.warrantyEndDateTV.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(g.lastServiceTv.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("Total Power \n48.2kw", g.totalPowerTv.getText().toString());
        assertEquals("Total Energy Generated\n15420.5kWh", g.totalEnergyTv.getText().toString());
        assertEquals("Total Run Hours\n1250.4Hrs.", g.runHoursTv.getText().toString());
        assertEquals("Fuel Efficiency\n0.28Lts./kWh", g.fuelEfficiencyTv.getText().toString());
        assertEquals("Fuel Consumption\n4317.7Lts.", g.fuelConsumptionTv.getText().toString());
        assertEquals("Engine temp\n86.5\u00B0C", g.engineTempTv.getText().toString());
        assertEquals("Fuel Level \n72.5%", g.fuelLevelTv.getText().toString());
        assertEquals(View.VISIBLE, g.liveLogoIv.getVisibility());

        // The first reading is fetched when the screen opens.
        waitUntil(() -> readings() == 1);
        // Advancing the main looper's clock by 45 seconds triggers the next poll without waiting
        // in real time.
        shadowOf(getMainLooper()).idleFor(45, TimeUnit.SECONDS);
        waitUntil(() -> readings() == 2);
        // A manual refresh fetches one reading of its own.
        g.onRefresh();
        waitUntil(() -> readings() == 3);
        shadowOf(getMainLooper()).idleFor(45, TimeUnit.SECONDS);
        waitUntil(() -> readings() == 4);
        // settle lets late replies arrive, so an extra poll started by the refresh would push the
        // count past 4 here.
        settle();
        assertEquals(4, readings());

        // The maps activity, with a filter for geo VIEW intents, is registered so that the
        // location tap can resolve an activity to start.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(maps, geo);
        g.getView().findViewById(R.id.loc_ll).performClick();
        // The geo URI carries the genset's coordinates from the health reply.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("18.5204,73.8567"));

        g.faultLogIV.performClick();
        assertTrue(shown() instanceof FaultLogFragment);
    }

    @Test
    public void faultLogTablesTheLast100DaysAddedAndRemovedFaults() {
        openHealth().faultLogIV.performClick();
        FaultLogFragment log = (FaultLogFragment) shown();
        waitUntil(() -> log.tableLayout.getChildCount() > 0);
        // Six rows: one header plus the five faults listed below.
        assertEquals(6, log.tableLayout.getChildCount());
        assertEquals("Fault Type", text(log.tableLayout.getChildAt(0), 3));
        String[][] rows = {{"High coolant temperature", "Added"}, {"Low fuel level", "Removed"}, {"Low fuel level", "Added"},
                {"Battery voltage low", "Added"}, {"Battery voltage low", "Removed"}};
        for (int i = 0; i < rows.length; i++) {
            View row = log.tableLayout.getChildAt(i + 1);
            // Column 0 numbers the faults from 1, columns 1 and 3 hold the description and
            // Added/Removed, and column 4 holds a date-time stamp.
            assertEquals(String.valueOf(i + 1), text(row, 0));
            assertEquals(rows[i][0], text(row, 1));
            assertEquals(rows[i][1], text(row, 3));
            assertTrue(text(row, 4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }
}
