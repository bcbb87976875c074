/*
 * Shows the details of one MqjxBean handed over in the launching Intent. start stores the bean
 * under the "data" extra, and the lazy data property reads it back the first time initView touches
 * it. Each field is then written into its TextView, and remarks is shown as styled text parsed
 * from HTML.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.TextView
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.MqjxBean
import com.valdevik.joblib.core.base.BaseActivity

class MqDetailActivity: BaseActivity() {

    /**
     * Reads the extra only on first access, so it must be in the Intent under "data" before
     * initView runs; without it the non-null cast throws.
     */
    private val data by lazy {
        intent.getSerializableExtra("data") as MqjxBean
    }

    companion object Launcher {
        fun start(context: Context, data: MqjxBean) {
            context.startActivity(Intent(context, MqDetailActivity::class.java)
                .apply { putExtra("data", data) })
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_mq_detail
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initView() {
        setToolbar("详情", true)
        findViewById<TextView>(R.id.tv_name).text = data.enterpriseName
        findViewById<TextView>(R.id.tv_link).text = data.enurl
        findViewById<TextView>(R.id.tv_type).text = data.quanlityName
        findViewById<TextView>(R.id.tv_gsxz).text = data.traderArea
        findViewById<TextView>(R.id.tv_gm).text = data.companySize
        // Html.fromHtml turns the markup in remarks into spans, so tags show as formatting rather
        // than raw text.
        findViewById<TextView>(R.id.tv_jj).text = Html.fromHtml(data.remarks)
    }

}
