/*
 * Holds the running HomeActivity for a test and the URL of each request the application's queue
 * finishes, in finish order. openHome must come first, since shown, drawerTo and sent all read
 * state it sets. The list is copy-on-write so the tests can stream over it while replies keep
 * adding to it.
 */
package com.gc.consumer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.adapter.HomeListAdapter;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.fragment.FragmentHome;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home for the genset and complaint tests: the logged-in HomeActivity, its shown fragment and the requests it has sent. */
abstract class HomeTest extends HomeScreens {
    /**
     * Null until the first openHome, which also uses it to tell whether the listener is
     * registered.
     */
    HomeActivity home;
    final List<String> urls = new CopyOnWriteArrayList<>();

    /** Opens Home with the given login's intent and waits for the genset sync to end with AddMyProduct. */
    FragmentHome openHome(Intent loggedIn) {
        // The listener is registered once per test, so opening Home again does not record each URL
        // twice.
        if (home == null) {
            BaseApplication.getInstance().mRequestQueue.addRequestFinishedListener(r -> urls.add(r.getUrl()));
        }
        // Counts start again from this Home's launch.
        urls.clear();
        home = Robolectric.buildActivity(HomeActivity.class, loggedIn).setup().get();
        waitUntil(() -> sent("api/Product/AddMyProduct") == 1);
        return (FragmentHome) shown();
    }

    Fragment shown() {
        return shown(home, Fragment.class);
    }

    Fragment drawerTo(int item) {
        return fromDrawer(home, item, Fragment.class);
    }

    long sent(String path) {
        return urls.stream().filter(u -> u.contains(path)).count();
    }

    /**
     * Fixed 1080 by 4000 pixel bounds make a RecyclerView lay out and bind its rows without a
     * window; the height leaves room for every genset.
     */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static View child(ViewGroup list, int i) {
        layOut(list);
        return list.getChildAt(i);
    }

    static HomeListAdapter.ItemViewHolder row(FragmentHome f, String serial) {
        ComplaintModel probe = new ComplaintModel();
        probe.setEquipmentNo(serial);
        RecyclerView rv = f.recyclerView;
        layOut(rv);
        // If the serial is not listed, indexOf gives -1 and no holder is found.
        return (HomeListAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(f.adapter.getItemList().indexOf(probe));
    }
}
