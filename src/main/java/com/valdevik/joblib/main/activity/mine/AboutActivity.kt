/*
 * Shows an about screen with a toolbar and a service-agreement text that is drawn underlined and,
 * when tapped, opens the agreement page in WebLinkActivity.
 */
package com.valdevik.joblib.main.activity.mine

import android.graphics.Paint
import android.widget.TextView
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.main.activity.WebLinkActivity

class AboutActivity : BaseActivity() {
	override fun hasToolbar() = true
	override fun getContentView(): Int = R.layout.activity_about_us
	override fun initView() {
		setToolbar("关于我们", true)
	}
	override fun setListener() {
		findViewById<TextView>(R.id.tv_service).setOnClickListener {
			WebLinkActivity.startWithLink(
				activity,
				"用户协议",
				"http://www.service.example/agreement.html"
			)
		}
		// Assigning flags replaces every paint flag, anti-aliasing included, so the next line
		// turns anti-aliasing back on.
		findViewById<TextView>(R.id.tv_service).paint.flags =
			Paint.UNDERLINE_TEXT_FLAG
		findViewById<TextView>(R.id.tv_service).paint.isAntiAlias = true
	}
}
