/*
 * Shows one titled page in a WebView, either loading a web address directly or fetching a detail
 * record and rendering its HTML. start packs title, link and url into the Intent, and the lazy
 * fields read them back. A missing extra becomes an empty string, or a single space for the title.
 * initView and initData apply the same prefix test to link, so exactly one of the two paths runs.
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
import kotlinx.android.synthetic.main.activity_web_link.*

class AlDetailActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val link by lazy { intent.getStringExtra("link") ?: "" }
    private val url by lazy { intent.getStringExtra("url") ?: "" }
    private val titleText by lazy { intent.getStringExtra("title") ?: " " }

    companion object {
        fun start(context: Context, title: String, link: String, url: String) {
            context.startActivity(Intent(context, AlDetailActivity::class.java).apply {
                putExtra("title", title)
                putExtra("link", link)
                putExtra("url", url)
            })
        }
    }

    override fun getContentView() = R.layout.activity_web_link

    override fun initView() {
        setToolbar(titleText, true)
        initWebView()

        // Any link beginning with "http", including "https", is opened directly. Anything else,
        // even an empty link, is fetched as a detail record instead, by initData, which the base
        // class runs next.
        if (link.startsWith("http")) {
            webView.loadUrl(link)
        }
    }

    private fun initWebView() {
        webView.webViewClient = object : WebViewClient() {
            // Every clicked link is loaded into this same view, and returning true keeps
            // navigation inside this screen instead of handing the URL to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
    }

    override fun initData() {
        // Same test as initView: a page already loaded from link needs no request.
        if (link.startsWith("http")) return
        // link is sent as ccid, taxTitle and biId alike.
        launchNet(api.getAlDetailsAsync(url, ccid = link, taxTitle = link, biId = link), object : RequestCallback<AlDetailBean>() {
            override fun handleData(result: AlDetailBean) {
                // bicontext is used whenever it is non-null; otherwise contentText supplies the
                // HTML.
                val biText = result.bicontext ?: result.contentText
                // Scale images down to the WebView width
                val displayData = if (biText.contains("<img")) {
                    // For example, <img src="a.png"> becomes <img
                    // style="max-width:100%;height:auto" src="a.png">, and every occurrence in the
                    // text is rewritten.
                    biText.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                } else {
                    biText
                }
                webView.loadDataWithBaseURL(null, displayData, "text/html", "utf-8", null)
            }
        }, scope)
    }

    override fun hasToolbar() = true
}
