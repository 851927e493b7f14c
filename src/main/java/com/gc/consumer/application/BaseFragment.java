package com.gc.consumer.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.network.NetworkCallWithoutProgress;
import com.gc.consumer.network.NetworkCallback;
import com.gc.consumer.network.ServiceNetworkCall;
import com.gc.consumer.utils.SnackToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the app's fragments. apiCall posts through ServiceNetworkCall with a progress dialog on
 * screen, closed by super.onSuccess / onError. apiCallWP (GET) and apiCallWPParams (POST of a JSON
 * body) show no dialog: they report to a NetworkCallWithoutProgress, starting with onApiCallStart,
 * and hand back the reply text with the url exactly as given.
 */
public class BaseFragment extends Fragment implements NetworkCallback {

    public ProgressDialog progressDialog;

    public void apiCall(String url, JSONObject params, NetworkCallback callback) {
        showProgress();
        ServiceNetworkCall serviceNetworkCall = new ServiceNetworkCall(getActivity());
        serviceNetworkCall.setNetwrokListener(callback);
        serviceNetworkCall.makeNetworkCallPost(url, params);
    }

    /**
     * GET. A url that does not start with "http" is relative to ApiConstants.BASE_URL. params are
     * not sent.
     */
    public void apiCallWP(final String url, JSONObject params, final NetworkCallWithoutProgress callback) {
        callback.onApiCallStart();
        StringRequest request = new StringRequest(Request.Method.GET, getFullUrl(url),
                response -> callback.onSuccessWP(response, url), callback::onErrorWP) {
            @Override
            public Map<String, String> getHeaders() {
                return ServiceNetworkCall.requestHeaders(BaseApplication.getInstance());
            }
        };
        sendRequest(request);
    }

    /**
     * POST of params as a JSON body, otherwise the same as apiCallWP.
     */
    public void apiCallWPParams(final String url, final JSONObject params, final NetworkCallWithoutProgress callback) {
        callback.onApiCallStart();
        StringRequest request = new StringRequest(Request.Method.POST, getFullUrl(url),
                response -> callback.onSuccessWP(response, url), callback::onErrorWP) {
            @Override
            public Map<String, String> getHeaders() {
                return ServiceNetworkCall.requestHeaders(BaseApplication.getInstance());
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return params == null ? null : params.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        sendRequest(request);
    }

    private String getFullUrl(String url) {
        return url.startsWith("http") ? url : ApiConstants.BASE_URL + url;
    }

    /**
     * The 60 second timeout of ServiceNetworkCall.makeNetworkCallPost.
     */
    private void sendRequest(StringRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    public void keyboardHide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getApplicationWindowToken(), 0);
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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

    /**
     * A fragment that has been left by the time the error arrives shows no toast.
     */
    @Override
    public void onError(VolleyError error) {
        hideProgress();
        if (getActivity() != null) {
            SnackToast.volleyError(getActivity());
        }
    }
}
