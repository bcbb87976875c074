/*
 * Shows an HTML string passed as the link extra inside a WebView, with the title extra on the
 * toolbar. initView sets the client first, then loads the markup after giving every img tag an
 * inline width limit.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_html.*

class WebHtmlActivity : BaseActivity() {
    // Holds the markup that initView loads as page content, not an address; it is empty if the
    // extra is missing.
    private val link: String by lazy { intent.getStringExtra("link") ?: "" }
    private val title: String by lazy { intent.getStringExtra("title") ?: " " }

    companion object {
        fun launch(context: Context, title: String, link: String) {
            val intent = Intent(context, WebHtmlActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("link", link)
            context.startActivity(intent)
        }
    }

    private fun setupWebView() {
        webView.webViewClient = UrlLoadingWebViewClient()
    }

    override fun initView() {
        setToolbar(title, true)
        setupWebView()
        // The replace turns "<img src=a>" into "<img style=\"max-width:100%;height:auto\" src=a>",
        // so images shrink to the view width.
        webView.loadDataWithBaseURL(null, link.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "utf-8",  null)
    }

    override fun getContentView(): Int {
        return R.layout.activity_web_html
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    private class UrlLoadingWebViewClient : WebViewClient() {
        /**
         * Loads each tapped link in this same WebView and returns true, so the link does not leave
         * the screen.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

}
