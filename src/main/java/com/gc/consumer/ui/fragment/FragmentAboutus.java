/*
 * Shows the about-us web page inside the home screen. onCreateView asks the host HomeActivity to
 * set the orientation, inflates the layout and enables JavaScript on its WebView. It then picks a
 * hardware or software layer by API level, starts loading a fixed page and shows a long "Please
 * wait" toast while the page loads. onResume sets the host's title. Both steps cast the host to
 * HomeActivity, so any other host activity throws ClassCastException.
 */
package com.gc.consumer.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.ui.activity.HomeActivity;

public class FragmentAboutus extends BaseFragment {


    public View fragmentView;
    public Button buttonSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Change the Orientation

        ((HomeActivity) getActivity()).setOrientation(true);

        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        fragmentView = inflater.inflate(R.layout.fragment_about_us, container, false);
        WebView myWebView = fragmentView.findViewById(R.id.webview);

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        myWebView.loadUrl("http://www.company.example/about-us");
        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.title_about_us));
    }

}
