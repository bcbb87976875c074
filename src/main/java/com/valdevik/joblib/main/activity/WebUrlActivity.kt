/*
 * Shows the page from the "url" extra in a WebView that has its own back button. initView applies
 * the WebView settings first, then pads the views for the status bar, loads the page and wires
 * back to finish.
 */
package com.valdevik.joblib.main.activity

import android.util.DisplayMetrics
import android.webkit.WebSettings
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_web_url.*

class WebUrlActivity : BaseActivity() {

    // An empty string when the extra is absent.
    private val url: String by lazy {
        intent.getStringExtra("url") ?: ""
    }

    override fun getContentView(): Int {
        return R.layout.activity_web_url
    }



    override fun initView() {
        // Settings are applied before loadUrl so the first page already renders with them.
        initWebSettings()
        StatusBarUtil.setPaddingSmart(this, view)
        StatusBarUtil.setPaddingSmart(this, back)
        webView.loadUrl(url)
        back.setOnClickListener {
            finish()
        }
    }

    private fun initWebSettings() {
        val webSettings: WebSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        // 设置允许访问文件数据
        webSettings.allowFileAccess = true
        // Together with overview mode, this zooms the page out so its width fits the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = false
        webSettings.pluginState = WebSettings.PluginState.ON
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        webSettings.setNeedInitialFocus(true)

        webSettings.setSupportMultipleWindows(true)// 多窗口
        // Sets text zoom to exactly 100 percent.
        webSettings.setTextZoom(100)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // The client is set inside the settings step, so it is in place before initView loads the
        // URL.
        webView.setWebViewClient(UrlWebViewClient())
    }
    companion object
}
