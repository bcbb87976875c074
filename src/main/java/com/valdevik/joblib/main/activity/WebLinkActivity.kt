/*
 * Shows either a live web page or HTML fetched from the server in a WebView under a toolbar. The
 * two starters put title, link and sometimes url into intent extras, and lazy properties read them
 * back. In initView, a link starting with "http" is loaded directly. Any other link makes
 * loadContent call HomeApi through launchNet, passing url as the request path and link as every id
 * parameter, then renders the returned HTML. UrlLoadingClient keeps followed links inside the same
 * WebView.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.HtmlBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_web_link.*

class WebLinkActivity : BaseActivity() {

    // Created on first access, which only happens in loadContent, so a direct "http" link never
    // builds the Retrofit service.
    private val api: HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }

    private val link: String by lazy {
        intent.getStringExtra("link") ?: ""
    }

    private val url: String by lazy {
        intent.getStringExtra("url") ?: ""
    }

    private val title: String by lazy {

        // Falls back to a single space rather than an empty string when the extra is missing.
        intent.getStringExtra("title") ?: " "
    }

    override fun getContentView(): Int {
        return R.layout.activity_web_link
    }

    override fun initView() {
        // The WebView client is installed before either load path runs, so the first page already
        // has its navigations routed through UrlLoadingClient.
        setToolbar(title, true)
        setupWebView()
        if (link.startsWith("http")) {
            webView.loadUrl(link)
        } else {
            loadContent()
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    private fun loadContent() {
        // The "url" extra is the request path. It is an empty string when the activity was opened
        // through startWithLink.
        launchNet(api.getKnowledgeDetailsAsync(url = url, infoId = link, ccid = link, biId = link, infoid = link),
            object : RequestCallback<List<HtmlBean>>() {
                override fun handleData(data: List<HtmlBean>) {
                    // Only the first item is used, and an empty list shows nothing. txtContent wins
                    // when it is non-empty, otherwise content is shown.
                    if (data.isEmpty()) return
                    val content = if (TextUtils.isEmpty(data[0].txtContent)) data[0].content else data[0].txtContent
                    // A null base URL is passed, and every "<img" tag gets an inline style so wide
                    // images shrink to the WebView width while keeping their aspect ratio.
                    webView.loadDataWithBaseURL(null, content!!.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "utf-8", null)

                }
            }, getScope())
    }

    private fun setupWebView() {
        webView.webViewClient = UrlLoadingClient()
    }

    companion object {
        /**
         * Use this starter for non-http links that need a request path; without it, loadContent
         * sends an empty url.
         */
        fun startWithLinkAndUrl(context: Context, title: String, link: String, url: String) {
            with(Intent(context, WebLinkActivity::class.java)) {
                putExtra("title", title)
                putExtra("link", link)
                putExtra("url", url)
                context.startActivity(this)
            }
        }
        fun startWithLink(context: Context, title: String, link: String ) {
            with(Intent(context, WebLinkActivity::class.java)) {
                putExtra("title", title)
                putExtra("link", link)
                context.startActivity(this)
            }
        }
    }

    private class UrlLoadingClient : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps link clicks inside this WebView instead of
         * handing them to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
