package com.gc.consumer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.consumer.adapter.HomeListAdapter;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.fragment.FragmentHome;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home for the genset and complaint tests: the logged-in HomeActivity, its shown fragment and the requests it has sent. */
abstract class HomeTest extends HomeScreens {
    HomeActivity home;
    final List<String> urls = new CopyOnWriteArrayList<>();

    /** Opens Home with the given login's intent and waits for the genset sync to end with AddMyProduct. */
    FragmentHome openHome(Intent loggedIn) {
        BaseApplication.getInstance().mRequestQueue.addRequestFinishedListener(r -> urls.add(r.getUrl()));
        home = Robolectric.buildActivity(HomeActivity.class, loggedIn).setup().get();
        waitUntil(() -> sent("api/Product/AddMyProduct") == 1);
        return (FragmentHome) shown();
    }

    /** Signs a new customer up at the stand-in, then logs in as them through LoginActivity. */
    static Intent logInAsNewCustomer(String email) throws Exception {
        JSONObject signUp = RequestParams.getInstance().getSignupParams("New", "Customer", "", email, "9000000001",
                "secret12", false, BaseApplication.getInstance().getAppVersionCode());
        HttpURLConnection http = (HttpURLConnection) new URL(ApiConstants.BASE_URL + "api/LoginValidation/Registration").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(signUp.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        return logInToHome(email, "secret12");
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
        return (HomeListAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(f.adapter.getItemList().indexOf(probe));
    }
}
