/*
 * Shows one detail record as an HTML page inside a WebView, with a toolbar titled from the
 * launching intent. The id and title come from the extras that start writes. initView attaches a
 * WebViewClient that keeps clicked links inside the WebView. initData then requests the record
 * through HomeApi and loads its resContent as HTML.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JlzdDetailBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_web_link.*

class JlzdDetailActivity : BaseActivity() {

    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }

    private val id by lazy {
        // A missing id falls back to an empty string, and that empty string is still sent with the
        // request in initData.
        intent.getStringExtra("id") ?: ""
    }

    private val title by lazy {
        intent.getStringExtra("title") ?: " "
    }

    private fun initWebView() {
        webView.webViewClient = WebUrlLoadClient()
    }

    private class WebUrlLoadClient : WebViewClient() {

        /**
         * Loading the url here and returning true keeps each clicked link inside this WebView
         * rather than passing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun initData() {
        launchNet(api.getResumeGuidanceAsync(id = id), object : RequestCallback<JlzdDetailBean>() {
            override fun handleData(result: JlzdDetailBean) {
                // The base and history URLs are null. Every "<img" in the content gets an inline
                // style, so an image wider than the view, say 1200px on a narrower screen, scales
                // to the view width and keeps its aspect ratio.
                webView.loadDataWithBaseURL(
                    null, result.resContent.replace(
                        "<img",
                        "<img style=\"max-width:100%;height:auto\""
                    ), "text/html", "UTF-8", null
                )
            }
        }, scope)
    }

    override fun initView() {
        setToolbar(title, true)
        // The client is attached before the base class runs initData to start the request, so
        // links in the loaded content already use it.
        initWebView()
    }

    companion object launcher {
        /**
         * The extra keys "title" and "id" must match the ones the lazy fields read, or the page
         * opens with the fallback values.
         */
        fun start(context: Context, title: String, id: String) {
            val intent = Intent(context, JlzdDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.activity_web_link

    override fun hasToolbar(): Boolean = true


}
