/*
 * Inflates the home layout, sets up its WebView with a default client, zoom controls, JavaScript
 * and DOM storage, then loads the bundled about.html from the app's assets.
 */
package com.app.basicmaths.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;

import app.ui.AppUtils;

public class HomeFragment extends Fragment {

    public WebView webView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        webView = root.findViewById(R.id.wv);
        // The client is set before loading, so links in the page open inside this WebView.
        AppUtils.setDefaultWebClient(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/about.html");
        return root;
    }
}
