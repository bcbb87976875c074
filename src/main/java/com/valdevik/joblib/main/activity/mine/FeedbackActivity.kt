/*
 * Collects feedback text from an edit field and submits it through UserApi when the confirm button
 * is tapped. The API service is created lazily on first use. submit reads the text and stops if
 * access rejects it. Otherwise it sends the text with a submitting dialog and, on success, shows a
 * toast and closes the screen.
 */
package com.valdevik.joblib.main.activity.mine

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(UserApi::class.java) }

    override fun hasToolbar() = true

    override fun getContentView(): Int = R.layout.activity_feedback

    override fun initView() {
        setToolbar("意见反馈", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.root_feedback))
    }

    override fun setListener() {
        findViewById<Button>(R.id.btConfirm).setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.et_feedback).text.toString()
        // When access returns null, submit returns before any request is made; the input-feedback
        // tip string is handed to access along with the text.
        content.access(getString(R.string.tips_input_feedback_content)) ?: return

        launchNet(
            api.feedbackAsync(content = content),
            object : RequestCallback<String>(dialog = dialog(getString(R.string.in_the_submission))) {
                // Runs only on a successful response, and the returned string itself is ignored.
                override fun handleData(result: String) {
                    ToastUtils.showShort(getString(R.string.tips_feedback_success))
                    finish()
                }
            }
        )
    }
}
