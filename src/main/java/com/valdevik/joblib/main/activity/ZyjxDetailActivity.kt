/*
 * Shows the details of one major. start packs a title and an id into the intent, and the toolbar
 * shows that title. initData then requests the details for the id through HomeApi using launchNet
 * on the activity's scope. The callback fills four TextViews from the first result, rendering each
 * field as HTML.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.TextView
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.ZyjxDetailBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet

/**
 * 专业解析 => 详情
 */
class ZyjxDetailActivity : BaseActivity() {
    companion object {
        /**
         * Both extras are read back under the same keys, "title" and "id", so a caller must pass
         * both.
         */
        fun start(context: Context, title:String, id: String) {
            context.startActivity(Intent(context, ZyjxDetailActivity::class.java).apply {
                putExtra("title", title)
                putExtra("id", id)
            })
        }
    }

    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    /**
     * Read lazily from the intent, so it is null if the "title" extra was never put.
     */
    private val activityTitle by lazy { intent.getStringExtra("title") }

    private val id by lazy { intent.getStringExtra("id") }

    override fun initView() {
        setToolbar(activityTitle, true)
    }

    override fun initData() {
        // The id extra is sent as majorId. The scope argument is the one launchNet runs the
        // request in.
        launchNet(api.getMajorDetailsAsync(majorId = id), object : RequestCallback<List<ZyjxDetailBean>>(){
            override fun handleData(result: List<ZyjxDetailBean>) {
                // Only the first bean is shown. An empty list shows nothing.
                val bean = result.getOrNull(0) ?: return

                // Each field holds HTML text, so fromHtml turns its tags into styled text instead
                // of showing them raw.
                findViewById<TextView>(R.id.tv_des).text = Html.fromHtml(bean.majorIntro)
                findViewById<TextView>(R.id.tv_jyfx).text = Html.fromHtml(bean.majorDirection)
                findViewById<TextView>(R.id.tv_gwtj).text = Html.fromHtml(bean.recommend)
                findViewById<TextView>(R.id.tv_zypm).text = Html.fromHtml(bean.rankings)
            }
        }, scope)
    }

    override fun getContentView(): Int = R.layout.activity_zyjx_detail

    override fun hasToolbar(): Boolean = true
    
}
