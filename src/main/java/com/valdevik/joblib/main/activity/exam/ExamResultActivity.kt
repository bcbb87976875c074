/*
 * Shows a test result: Starter.start puts a title and a description into the intent, and initView
 * copies them into two text views under a fixed toolbar title.
 */
package com.valdevik.joblib.main.activity.exam

import android.content.Context
import android.content.Intent
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_exam_result.*

/**
 * <pre>
 *     Introduction: 测试结果
 * </pre>
 */
class ExamResultActivity : BaseActivity() {

    // A missing extra becomes an empty string, so the text views are cleared rather than given
    // null.
    private val titleText: String by lazy { intent.getStringExtra("title")?:"" }
    private val desc: String by lazy { intent.getStringExtra("desc")?:"" }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_exam_result
    }

    companion object Starter{
        fun   start(context: Context,title:String,desc:String) {
            var intent = Intent(context, ExamResultActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("desc", desc)
            context.startActivity(intent)

        }
    }

    override fun initView() {
        setToolbar("测试结果", true)
        tv_title.text=titleText
        tv_des.text=desc
    }


}
