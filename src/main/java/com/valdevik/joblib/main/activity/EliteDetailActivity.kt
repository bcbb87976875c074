/*
 * Shows one elite entry's HTML content in a WebView. The start helper puts the title and id into
 * the Intent, and lazy fields read them back. initView sets the toolbar and installs the
 * link-handling WebView client. It then requests the detail by id through launchNet, tied to the
 * activity's scope, and hands the returned HTML to the WebView with its image tags rewritten.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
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

class EliteDetailActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_web_link

    override fun hasToolbar(): Boolean = true

    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    // A missing extra gives an empty string, and that empty string is still sent as ccid.
    private val id: String by lazy { intent.getStringExtra("id") ?: "" }
    // A missing title falls back to a single space.
    private val title: String by lazy { intent.getStringExtra("title") ?: " " }

    override fun initView() {

        // The client is installed before the request starts, so links in the loaded content
        // already go through LinkWebViewClient.
        setToolbar(title, true)
        initWebView()
        loadContent()
    }

    private fun loadContent() {
        launchNet(
            api.getKnowledgeDetailsAsync(ccid = id),
            object : RequestCallback<HtmlBean>(){
                // The non-null assertion throws if caseContent is null. The replace turns <img
                // src="a.png"> into <img style="max-width:100%;height:auto" src="a.png">.
                override fun handleData(result: HtmlBean) {
                    // scale images down to the screen width
                    webView.loadDataWithBaseURL(
                        null,
                        result.caseContent!!.replace("<img", "<img style=\"max-width:100%;height:auto\""),
                        "text/html", "utf-8", null
                    )
                }
            },
            scope
        )
    }

    private fun initWebView() {
        webView.webViewClient = LinkWebViewClient()
    }

    private class LinkWebViewClient : WebViewClient() {
        /**
         * Returning true after loadUrl keeps clicked links inside this WebView instead of letting
         * the system open them elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    companion object {
        /**
         * The extra keys "title" and "id" must match the ones read by the lazy fields above.
         */
        fun start(context: Context, title: String, id: String) {
            context.startActivity(
                Intent(context, EliteDetailActivity::class.java).apply {
                    putExtra("title", title)
                    putExtra("id", id)
                }
            )
        }
    }
}
