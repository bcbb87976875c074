/*
 * Shows an HTML fragment passed in through the intent inside a WebView, under a toolbar titled
 * with the second extra. The start launcher packs both strings into the intent. initView then
 * rewrites table markup into block and inline elements, strips pre tags and loads the result as
 * inline data. The private client keeps any tapped link inside the same WebView.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_html.*

class GszcdjDetaillActivity : BaseActivity() {

    // Holds HTML markup, not a URL, because it is passed to loadDataWithBaseURL below. A missing
    // extra gives an empty page.
    private val link by lazy { intent.getStringExtra("link") ?: "" }
    // Falls back to a single space rather than an empty string when the extra is missing.
    private val title by lazy { intent.getStringExtra("title") ?: " " }

    override fun getContentView(): Int {
        return R.layout.activity_web_html
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    private fun initWebView() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = LinkWebViewClient()
    }

    override fun initView() {
        setToolbar(title, true)
        initWebView()
        // Runs only when the exact tag "<table>" appears. For example
        // "<table><tr><td>A</td></tr></table>" becomes "<div><p><span>A</span></p></div>". The row
        // and cell prefixes have no closing bracket, so those tags are matched even with
        // attributes.
        var parsePre = if(link.contains("<table>")){
            link.replace("<table>","<div>")
                    .replace("</table>","</div>")
                    .replace("<tr","<p")
                    .replace("</tr","</p")
                    .replace("<td","<span")
                    .replace("</td","</span")
        }else{
            link
        }
        // Pre tags are removed whether or not the table rewrite ran. With a null base URL,
        // relative links in the markup resolve against about:blank.
        webView.loadDataWithBaseURL(null, parsePre.replace("<pre>", "")
                .replace("</pre>", ""), "text/html", "UTF-8", null)
    }

    // Returning true marks the navigation as handled. The client loads the URL into the same view,
    // so taps never leave the app.
    private class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    companion object launcher {

        fun start(
            context: Context,
            title: String,
            link: String
        ) {
            val intent = Intent(context, GszcdjDetaillActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("link", link)
            context.startActivity(intent)
        }
    }

}
