package com.gc.consumer.application;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.gc.consumer.network.NetworkCallback;
import com.gc.consumer.network.ServiceNetworkCall;
import com.gc.consumer.utils.SnackToast;

import org.json.JSONObject;

/**
 * Base of the app's activities. apiCall posts through ServiceNetworkCall with a progress dialog on
 * screen; subclasses handle the reply in onSuccess and call super.onSuccess, which closes it.
 */
public class BaseActivity extends AppCompatActivity implements NetworkCallback {

    public ProgressDialog progressDialog;

    /**
     * Posts params to ApiConstants.BASE_URL + url; the reply comes to callback.onSuccess with url
     * as its tag.
     */
    public void apiCall(String url, JSONObject params, NetworkCallback callback) {
        showProgress();
        ServiceNetworkCall serviceNetworkCall = new ServiceNetworkCall(this);
        serviceNetworkCall.setNetwrokListener(callback);
        serviceNetworkCall.makeNetworkCallPost(url, params);
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        hideProgress();
    }

    @Override
    public void onError(VolleyError error) {
        hideProgress();
        SnackToast.volleyError(this);
    }
}
