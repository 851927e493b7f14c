/*
 * Calls the app's web API in two ways: getHit does a blocking GET with HttpURLConnection and
 * returns the reply body as text, and makeNetworkCallPost queues an asynchronous Volley JSON
 * request on the application's request queue. Replies to queued requests go to the NetworkCallback
 * set through setNetwrokListener, so that must be set before each call. getInstance hands out one
 * shared instance, and the no-argument constructor refuses to run once that instance exists. Every
 * queued request sends the headers built by requestHeaders, which reads the stored user id through
 * the context field.
 */
package com.gc.consumer.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public class ServiceNetworkCall implements Serializable, Cloneable {

    /**
     * Read by each queued request's getHeaders when it is sent; only the Context constructor sets
     * it.
     */
    public Context context;
    /**
     * Volatile so the double-checked locking in getInstance lets other threads see a fully built
     * instance.
     */
    public static volatile ServiceNetworkCall ourInstance;
    public NetworkCallback networkCallback;

    /**
     * getInstance can create the first instance through this constructor, and any later call
     * throws.
     */
    public ServiceNetworkCall() {
        if (ourInstance != null) {
            throw new RuntimeException("Cannot create, use getInstance()");
        }
    }


    /**
     * Reads the stream line by line and puts '\n' after each line, so "a\r\nb" comes back as
     * "a\nb\n". The stream is closed in every case; a read error is rethrown after closing, and a
     * close error is only printed.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ServiceNetworkCall getInstance() {
        if (ourInstance == null) {
            synchronized (ServiceNetworkCall.class) {
                if (ourInstance == null) {
                    ourInstance = new ServiceNetworkCall();
                }
            }
        }
        return ourInstance;
    }

    // Preventing Singleton object instantiation from Reaccessing and cloning
    private Object readResolve() {
        Logger.i(ServiceNetworkCall.class.getSimpleName(), "Read Resolve");
        return ourInstance;
    }

    @Override
    public Object clone() {
        Logger.i(ServiceNetworkCall.class.getSimpleName(), "No cloning of object");
        return ourInstance;
    }


    /**
     * Blocks until the reply arrives, so it must run off the main thread. It returns the body on
     * HTTP 200, "ETIMEOUT" when reading the status throws a SocketException, and null on any other
     * status or IOException.
     */
    public String getHit(final String pageUrl, String params) {
        String resultValue = null;//in case of failure...
        String fullURL = pageUrl;
        if (params != null) {
            fullURL = pageUrl + params;
        }

        Logger.e("final URL", fullURL);

        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(fullURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            int responseCodeStatus = 0;
            try {
                responseCodeStatus = urlConnection.getResponseCode();
            } catch (SocketException e) {
                // The finally block still disconnects before this value is returned.
                return "ETIMEOUT";
            }
            if (responseCodeStatus == HttpURLConnection.HTTP_OK) {
                resultValue = convertStreamToString(new BufferedInputStream(urlConnection.getInputStream()));
                Logger.e("API GET RESPONSE ", resultValue);
            } else {
                Logger.e("Error in response ", "HTTP Error Code " + responseCodeStatus + " : " + urlConnection.getResponseMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return resultValue;
    }

    /**
     * pageUrl is relative to ApiConstants.BASE_URL and is handed back to the listener on success,
     * so one listener can tell which request replied.
     */
    public void makeNetworkCallPost(final String pageUrl, final JSONObject postParams) {
        String fullURL = ApiConstants.BASE_URL + pageUrl;
        Logger.i("URL", fullURL);
        if (postParams != null) {
            Logger.e("postParams", postParams.toString());
        }

        // The listener set for this request, even if another is set before its reply comes
        final NetworkCallback networkCallback = this.networkCallback;
        // With non-null postParams this constructor makes Volley send a POST, and with null it
        // sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(fullURL, postParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                networkCallback.onSuccess(response, pageUrl);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is told first, and the logging after it only reads the error.
                networkCallback.onError(error);
                NetworkResponse errorRes = error.networkResponse;
                String stringData = "";

                if (error instanceof TimeoutError) {
                    Logger.e("timeout", "time out");
                }

                // errorRes is null when no HTTP reply came back, so only server errors that carry
                // a body are decoded.
                if (error instanceof ServerError && errorRes != null) {
                    try {
                        // Uses the charset from the reply's Content-Type header, or UTF-8 when
                        // none is given.
                        stringData = new String(errorRes.data, HttpHeaderParser.parseCharset(errorRes.headers, "utf-8"));

                        Logger.e("error", stringData);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders(context);
            }

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                DebugLog.showLogCat("response", "" + response);
                return super.parseNetworkResponse(response);

            }
        };


        // Each attempt waits up to 60000 ms, with the library's default retry count and backoff
        // multiplier.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        BaseApplication.getInstance().addToRequestQueue(jsonObjectRequest);


    }

    /** The headers of every request to the app's API, BaseFragment's included. */
    public static Map<String, String> requestHeaders(Context context) {
        // Builds a new map on each call, so callers may change it freely.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "R3JlYXZlc0NvdHRvbg==:QVBJVmFsdWU=");
        // Sent as text; when no user id is stored, the value is "0".
        params.put("UserId", "" + AppSharedPreference.getInt("UserId", 0, context));
        return params;
    }

    /**
     * Only requests made after this call use the new listener.
     */
    public void setNetwrokListener(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    /**
     * Unlike the no-argument constructor, this one does not check the shared instance, so each
     * call makes a separate object.
     */
    public ServiceNetworkCall(Context context) {
        this.context = context;
    }
}
