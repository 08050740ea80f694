/*
 * Opens a full-screen WebView on the stored privacy link, and stays blank when that link is null
 * or empty.
 */
package com.norreren.Splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import storage.ImageStore;

/**
 * Shows the privacy policy that the backend's list links to.
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // With a WebViewClient set, links followed on the page load in this view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (!TextUtils.isEmpty(ImageStore.privacyLink)) {
            webView.loadUrl(ImageStore.privacyLink);
        }
    }
}
