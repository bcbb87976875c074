/*
 * Shows the detail of one JyTestListBean passed as a serializable extra, and launches its exam.
 * initView fills the toolbar, image and texts from the bean, or shows a toast and closes when the
 * bean is absent. The start button hands the bean's examID to ExamActivity.
 */
package com.valdevik.joblib.main.activity.exam

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JyTestListBean
import com.valdevik.joblib.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_jy_test_detail.*

/**
 * <pre>
 *     Introduction: 就业测评 详情
 * </pre>
 */
class JyTestDetailActivity : BaseActivity() {

    // null when the extra is missing or not a JyTestListBean
    private val testData: JyTestListBean? by lazy {
        try {
            // Casting with as to a non-null type throws both for a null extra and for one of the
            // wrong type, and the catch turns either case into null.
            intent.getSerializableExtra("data") as JyTestListBean
        }
        catch (e:Exception){
            null
        }
    }



    override fun getContentView(): Int {
        return R.layout.activity_jy_test_detail

    }

    override fun hasToolbar(): Boolean {
        return true
    }

    companion object Starter{
        fun  start(context: Context, bean: JyTestListBean) {
            val intent = Intent(context, JyTestDetailActivity::class.java)
            intent.putExtra("data", bean)
            context.startActivity(intent)


        }
    }

    override fun initView() {
        // Copied into a local because a lazy-delegated property cannot be smart-cast after the
        // null check.
        var data =testData
        if(data==null){
          ToastUtils.showShort("数据不存在")
            finish()
            return
        }

        setToolbar(data.examName, true)


        img.setImageResource(data.img)
        tv_title.text=data.examName
        tv_des.text=data.des

    }

    override fun setListener() {
        tv_start.setOnClickListener {
            var data =testData
            ExamActivity.start(getActivity(),  data!!.examID,3)


        }
    }
}
