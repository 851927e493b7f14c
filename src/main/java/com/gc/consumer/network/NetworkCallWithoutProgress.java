package com.gc.consumer.network;

import com.android.volley.VolleyError;

/**
 * Callbacks of BaseFragment.apiCallWP and apiCallWPParams, which show no progress dialog: the
 * listener shows its own progress from onApiCallStart. onSuccessWP gets the reply text and the url
 * exactly as it was passed in.
 */
public interface NetworkCallWithoutProgress {
    void onApiCallStart();

    void onSuccessWP(String response, String tag);

    void onErrorWP(VolleyError error);
}
