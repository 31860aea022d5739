/*
 * Scrolls a WebViewEx to its bottom when the platform reports that a newly loaded page is about to
 * become visible; other WebView types are left alone.
 */
package com.seldezo.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExtendedWebViewClient extends WebViewClient {

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        WebViewEx webViewEx = null;

        if (view instanceof WebViewEx) {
            webViewEx = (WebViewEx) view;
        }

        if (webViewEx != null) {
            webViewEx.scrollToBottom();
        }
    }
}
