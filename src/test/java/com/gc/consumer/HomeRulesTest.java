/*
 * Checks the rules beneath the genset and complaint screens without logging in. Fragments are
 * hosted alone in a bare AppCompatActivity with hand-built arguments, and replies are pushed
 * straight into their onSuccessWP instead of coming from the network. DataBaseHelper is driven
 * with Gson-parsed JSON through sync, which blocks on its result. Only the fault-log test waits on
 * a real request, and it records URLs through its own listener on the application's request queue.
 */
package com.gc.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.adapter.ComplaintRecyclerViewAdapter;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.model.response.complaintModel.GensetArray;
import com.gc.consumer.model.response.complaintModel.Request;
import com.gc.consumer.ui.fragment.FaultLogFragment;
import com.gc.consumer.ui.fragment.FragmentComplaintDetails;
import com.gc.consumer.ui.fragment.FragmentComplaintStatusDirections;
import com.gc.consumer.ui.fragment.GensetHealthFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The rules under the genset and complaint jobs: the genset sync's upserts, the complaint's gauge and contact, the fault log and the health reading. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends StandInTest {

    /**
     * Arguments are set before the fragment is added. commitNow adds it synchronously, so its view
     * exists when this returns.
     */
    static <F extends Fragment> F host(F fragment, Bundle args) {
        fragment.setArguments(args);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Wraps a serial under the gensetSerial key that these tests give the health and fault log
     * fragments.
     */
    static Bundle serial(String serial) {
        Bundle args = new Bundle();
        args.putString("gensetSerial", serial);
        return args;
    }

    /**
     * Gson parses the single-quoted JSON leniently. blockingGet makes the upsert synchronous and
     * rethrows its error, which the half-failed sync below relies on.
     */
    static GensetArray sync(String json) {
        return new DataBaseHelper(RuntimeEnvironment.getApplication()).addUpdateGensetData(new Gson().fromJson(json, GensetArray.class)).blockingGet();
    }

    @Test
    public void gensetSyncKeepsTheSavedNameAndLeadFlagAndUpdatesTheRest() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // First sync: A1 is not smart, has dealer Old and open request R1; B2 is smart.
        ComplaintModel a1 = sync("[{'equipmentNo':'A1','smart':false,'dealerName':'Old','requests':[{'requestNo':'R1','status':'Open'}]},"
                + "{'equipmentNo':'B2','smart':true}]").get(0);
        a1.setGensetName("Pump house");
        db.updateGensetName(a1);
        // Creating a lead for A1 sets the manual-smart flag that the next sync has to keep.
        db.createLead(a1, 1, "9876543210", "DemoCustomer", RuntimeEnvironment.getApplication()).blockingGet();

        // Second sync: A1 turns smart, changes dealer and closes R1 while adding R2. B2 comes
        // without a smart field.
        GensetArray synced = sync("[{'equipmentNo':'A1','smart':true,'dealerName':'New','requests':[{'requestNo':'R1','status':'Closed'},"
                + "{'requestNo':'R2','status':'Open'}]},{'equipmentNo':'B2'}]");
        assertEquals(2, synced.size());
        // Locally owned fields, the name and the lead flag, survive; server fields such as dealer
        // and smart are overwritten.
        assertEquals("Pump house", synced.get(0).getGensetName());
        assertTrue(synced.get(0).getManualSmart());
        assertTrue(synced.get(0).getSmart());
        assertEquals("New", synced.get(0).getDealerName());
        // A smart field absent from the reply reads as false, not as the earlier true.
        assertFalse(synced.get(1).getSmart());
        assertFalse(synced.get(1).getManualSmart());

        List<Request> requests = db.getAllRequestData().blockingGet();
        // R1 is updated in place rather than duplicated, and R2 is added, giving two requests.
        assertEquals(2, requests.size());
        assertEquals("Closed", requests.get(0).getStatus());
        assertEquals("A1", requests.get(1).getEquipmentNo());

        // a sync that fails half way keeps nothing of it and leaves the connection free
        assertThrows(RuntimeException.class, () -> sync("[{'equipmentNo':'C3'},null]"));
        // The null element fails the whole sync. No transaction is left open, and C3 was not kept,
        // so two gensets remain.
        assertFalse(db.handler.getWritableDatabase().inTransaction());
        assertEquals(2, db.getAllGensetData().blockingGet().size());
    }

    @Test
    public void complaintGaugeFollowsTheStatusAndTheContactTheHoursOpen() {
        Request request = new Request();
        request.setRequestNo("SR00000");
        request.setStatus("Open");
        FragmentComplaintDetails f = host(new FragmentComplaintDetails(),
                FragmentComplaintStatusDirections.actionNavMainToNavComplaintStatusTrackingFragment(request).getArguments());
        RecyclerView list = f.getView().findViewById(R.id.item_rv);
        // Each case gives call status, hours open, expected gauge speed, expected contact name and
        // feedback-button visibility. For example, permanently closed at 60 hours gives 80, the
        // region head, and a visible feedback button.
        Object[][] cases = {{"permanently closed", 60, 80f, "Amit Deshmukh", View.VISIBLE},
                {"In Progress", 30, 50f, "Rahul Patil", View.GONE}, {"Open", 10, 20f, "", View.GONE}};
        for (Object[] c : cases) {
            // The status reply is pushed straight in, with the URL the fragment would have fetched
            // it from.
            f.onSuccessWP("{'requestNo':'SR00000','callStatus':'" + c[0] + "','hrsOpen':" + c[1] + ",'managerName':'Rahul Patil',"
                    + "'regionHeadName':'Amit Deshmukh'}", "checkRequestStatus?requestNo=SR00000");
            // The RecyclerView binds rows only once it is measured and laid out, so the first
            // holder exists after this.
            HomeTest.layOut(list);
            ComplaintRecyclerViewAdapter.ComplaintViewHolder row =
                    (ComplaintRecyclerViewAdapter.ComplaintViewHolder) list.findViewHolderForAdapterPosition(0);
            // c[2] is a boxed Float, so this compares it exactly with the boxed gauge speed.
            assertEquals(c[2], f.speedView.getSpeed());
            assertEquals(c[3], row.engineerNameTv.getText().toString());
            assertEquals(c[4], row.feedBackBtn.getVisibility());
        }
    }

    @Test
    public void faultLogAsksForTheLast100DaysAndShowsDashesForAFaultWithoutTime() {
        List<String> urls = new CopyOnWriteArrayList<>();
        FaultLogFragment f = host(new FaultLogFragment(), serial("GS1001"));
        BaseApplication.getInstance().mRequestQueue.addRequestFinishedListener(r -> urls.add(r.getUrl()));
        waitUntil(() -> !urls.isEmpty());
        // The fault log URL carries the window as /faultlog/from/to in epoch milliseconds.
        String[] window = urls.get(0).split("/faultlog/")[1].split("/");
        long from = Long.parseLong(window[0]), to = Long.parseLong(window[1]);
        assertTrue(Math.abs(System.currentTimeMillis() - to) < TimeUnit.MINUTES.toMillis(1));
        // 100 days is 8,640,000,000 ms. The span may differ from it by at most an hour, and the
        // end must lie within a minute of now.
        assertTrue(Math.abs(to - from - TimeUnit.DAYS.toMillis(100)) <= TimeUnit.HOURS.toMillis(1));

        // One removed fault without a time gives the header plus one row, with "--" in the time
        // column.
        f.onSuccessWP("{'result':{'faultlog':{'faults':[{'added_faults':[],'removed_faults':[{'description':'Low fuel level','severity':2}]}]}}}", "");
        assertEquals(2, f.tableLayout.getChildCount());
        TableRow row = (TableRow) f.tableLayout.getChildAt(1);
        assertEquals("Removed", ((TextView) row.getChildAt(3)).getText().toString());
        assertEquals("--", ((TextView) row.getChildAt(4)).getText().toString());
        // A reply without a fault log rebuilds the table with only its header rather than keeping
        // the old row.
        f.onSuccessWP("{'result':{}}", "");
        assertEquals(1, f.tableLayout.getChildCount());
    }

    @Test
    public void stoppedGensetWithoutLocationHasNoLiveBadgeAndToastsOnLocation() {
        GensetHealthFragment g = host(new GensetHealthFragment(), serial("GS0000"));
        // The badge is made visible first, so the check below shows that the reply hid it.
        g.liveLogoIv.setVisibility(View.VISIBLE);
        g.onSuccessWP("{'result':{'genset':{'status':{'state':'STOPPED'},'data':{'total_power_output':0.0,'total_energy_generated':1.0,"
                + "'total_engine_run_hours':2.0,'fuel_efficiency':0.3,'total_fuel_consumed':4.0,'engine_temperature':30.0}}}}", "");
        assertEquals("Total Power \n0.0kw", g.totalPowerTv.getText().toString());
        assertEquals(View.GONE, g.liveLogoIv.getVisibility());
        // The reply had no location, so the location tap toasts instead of starting an activity.
        g.getView().findViewById(R.id.loc_ll).performClick();
        assertEquals("Location data not found", ShadowToast.getTextOfLatestToast());
    }
}
