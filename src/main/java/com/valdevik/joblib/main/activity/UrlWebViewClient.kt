package com.valdevik.joblib.main.activity

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps followed links inside the WebView instead of handing them to a browser.
 */
class UrlWebViewClient : WebViewClient() {

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
