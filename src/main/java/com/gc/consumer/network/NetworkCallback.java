package com.gc.consumer.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Result of ServiceNetworkCall.makeNetworkCallPost. onSuccess gets the reply and the page url that
 * was posted to, so one listener can tell its calls apart.
 */
public interface NetworkCallback {
    void onSuccess(JSONObject response, String url);

    void onError(VolleyError error);
}
