/*
 * Runs the complaint screens as the demo customer. Each test logs in, opens the complaint status
 * fragment from the drawer, and waits until its adapter holds the complaints the server returns.
 * Rows are found by request number and tapped to open FragmentComplaintDetails, which counts as
 * loaded once its first item has hours-open data. The tests check the listed fields, a refresh
 * that fails while the server is stopped, and the feedback form of a closed complaint, whose
 * submission must reach the server.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.adapter.ComplaintRecyclerViewAdapter;
import com.gc.consumer.ui.fragment.FragmentComplaintDetails;
import com.gc.consumer.ui.fragment.FragmentComplaintStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The complaints stored by the genset sync and one complaint's details, as the demo customer. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest extends HomeTest {

    /**
     * The complaints load after the fragment opens, so the test waits until the adapter is
     * non-empty.
     */
    FragmentComplaintStatus openStatus() {
        openHome(logInAsDemo());
        FragmentComplaintStatus status = (FragmentComplaintStatus) drawerTo(R.id.nav_complaint_status);
        waitUntil(() -> status.adapter.getCount() > 0);
        return status;
    }

    static View row(FragmentComplaintStatus status, String requestNo) {
        // The loop has no bound, so the request number passed in must be one of the listed rows.
        for (int i = 0; ; i++) {
            View row = child(status.listView, i);
            if (requestNo.equals(((TextView) row.findViewById(R.id.tv_call_id)).getText().toString())) {
                return row;
            }
        }
    }

    FragmentComplaintDetails openDetails(String requestNo) {
        row(openStatus(), requestNo).performClick();
        FragmentComplaintDetails details = (FragmentComplaintDetails) shown();
        // The details count as loaded once the first item's HrsOpen is not null.
        waitUntil(() -> details.adapter.items.get(0).getHrsOpen() != null);
        return details;
    }

    @Test
    public void complaintStatusListsTheSyncedComplaintsAndOpensOne() {
        FragmentComplaintStatus status = openStatus();
        // The three synced complaints fill the list, and the no-items text stays hidden.
        assertEquals(3, status.adapter.getCount());
        assertEquals(View.GONE, status.noProductTxt.getVisibility());
        View row = row(status, "SR10002");
        assertEquals("SR10002", ((TextView) row.findViewById(R.id.tv_call_id)).getText().toString());
        assertEquals("GS1002", ((TextView) row.findViewById(R.id.tv_machine_serial_no)).getText().toString());
        assertEquals("In Progress", ((TextView) row.findViewById(R.id.tv_complaint_status)).getText().toString());
        // After onItemClick(0, 4) and an idle looper, sent must count no ComplaintStarFeedback
        // request.
        status.onItemClick(0, 4);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, sent("ComplaintStarFeedback"));
        row.performClick();
        // Tapping the row opens the details fragment for that same request.
        assertEquals("SR10002", ((FragmentComplaintDetails) shown()).request.getRequestNo());
    }

    @Test
    public void complaintRefreshThatFailsStopsSpinningAndSaysSo() {
        FragmentComplaintDetails details = openDetails("SR10001");
        // With the server stopped, the refresh must fail. The toast is reset so the toast read
        // afterwards comes from this refresh.
        server.stop();
        ShadowToast.reset();
        details.onRefresh();
        waitUntil(() -> !details.swipeRefreshLayout.isRefreshing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops! Network Failure"));
        // The failed refresh stops the spinner and keeps the one item already loaded.
        assertEquals(1, details.adapter.getItemCount());
    }

    @Test
    public void closedComplaintShowsItsGaugeAndContactAndTakesFeedback() {
        FragmentComplaintDetails details = openDetails("SR10003");
        // The closed complaint's gauge shows 80.
        assertEquals(80f, details.speedView.getSpeed(), 0f);
        RecyclerView list = details.getView().findViewById(R.id.item_rv);
        // layOut makes the RecyclerView create its view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        ComplaintRecyclerViewAdapter.ComplaintViewHolder row =
                (ComplaintRecyclerViewAdapter.ComplaintViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Rahul Patil", row.engineerNameTv.getText().toString());
        assertEquals("9800000101", row.engineerMobileTv.getText().toString());
        assertEquals(View.VISIBLE, row.feedBackBtn.getVisibility());

        row.feedBackBtn.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        int[] bars = {R.id.rb11, R.id.rb12, R.id.rb13, R.id.rb14};
        for (int bar : bars) {
            ((RatingBar) form.findViewById(bar)).setRating(4);
        }
        form.findViewById(R.id.submit_btn).performClick();
        // With only four of the five bars rated, submit shows this toast and keeps the form open.
        assertEquals("Please mark rating for all questions !!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((RatingBar) form.findViewById(R.id.rb15)).setRating(5);
        form.findViewById(R.id.submit_btn).performClick();
        // Rating rb15 completes the form. Submitting sends the feedback, and the server records it
        // under the complaint's request number.
        waitUntil(() -> "Thank you for your feedback on request SR10003.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SR10003", server.requestFeedbacks.get(0).get("requestNo").getAsString());
    }
}
