/*
 * Shows a fixed web page in a WebView, with JavaScript enabled and a hardware layer on KitKat and
 * later, and sets the activity title each time it resumes.
 */
package com.gc.consumer.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.ui.activity.HomeActivity;

public class FragmentOurProduct extends BaseFragment {

    public View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_about_us, container, false);
        WebView myWebView = fragmentView.findViewById(R.id.webview);

        WebSettings settings = myWebView.getSettings();
        // JavaScript is enabled before the page loads, so the page's scripts can run.
        settings.setJavaScriptEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // KitKat and newer get a hardware layer; older versions get a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            myWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        myWebView.loadUrl("http://www.maker.example/business/power-products");
        // The toast appears as soon as loading starts; it does not wait for the page to finish.
        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();
        return fragmentView;

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.title_our_product));
    }
}
