/*
 * Shows a detail page in a WebView, either by opening an http(s) link directly or by fetching the
 * article body from HomeApi and rendering it as HTML. The start helper packs title, link and url
 * into the intent, and the activity reads them back lazily under the same keys. initView installs
 * the toolbar and WebView client before any load, and initData repeats the link check so that only
 * one of the two loading paths ever runs.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.AlDetailBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet

class CybDetailActivity : BaseActivity() {


    /**
     * Built on first use, so the Retrofit service is only created when the API path is taken.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }

    /**
     * A missing extra becomes an empty string, which fails the "http" prefix test and so goes down
     * the API path.
     */
    private val link by lazy {
        intent.getStringExtra("link") ?: ""
    }

    private val url by lazy {
        intent.getStringExtra("url") ?: ""
    }

    /**
     * A missing title falls back to a single space.
     */
    private val title by lazy {
        intent.getStringExtra("title") ?: " "
    }

    companion object {
        fun start(context: Context, title: String, link: String, url: String) {
            val intent = Intent(context, CybDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("link", link)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setToolbar(title, true)
        setupWebView()
        // Anything starting with "http" (including "https") is opened directly; any other link is
        // fetched through the article-detail API (initData, which the base class runs next) and
        // rendered from the returned HTML.
        if (link.startsWith("http")) {
            findViewById<WebView>(R.id.webView).loadUrl(link)
        }
    }

    override fun initData() {
        // Same test as in initView; without it a direct URL would also be requested through the
        // API.
        if (link.startsWith("http")) return
        // The one link value is sent as ccid, taxTitle and biId at once, with url as its own
        // parameter.
        launchNet(this,
            api.getAlDetailsAsync(
                url = url,
                ccid = link,
                taxTitle = link,
                biId = link),
            object : RequestCallback<AlDetailBean>() {
                override fun handleData(result: AlDetailBean) {
                    val bicontext = result.bicontext
                    // bicontext wins whenever it is non-null; contentText is used only when
                    // bicontext is null.
                    val content = bicontext ?: result.contentText
                    // Keep images within the page width
                    var data = if (content.contains("<img")) content.replace("<img",
                        "<img style=\"max-width:100%;height:auto\"") else content
                    // With a null base URL the HTML is rendered without a page origin, so relative
                    // resource paths have nothing to resolve against.
                    findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
                }
            },
            scope)

    }

    // WebView setup
    private fun setupWebView() {
        findViewById<WebView>(R.id.webView).webViewClient = DetailWebViewClient()
    }

    // Loads every followed link inside the WebView itself
    private class DetailWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true after loadUrl stops the WebView's default handling, since the
            // navigation has already been started here.
            view.loadUrl(url)
            return true
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_web_link
    }

    override fun hasToolbar() = true

}
