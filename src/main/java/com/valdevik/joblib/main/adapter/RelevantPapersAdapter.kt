/*
 * Lists catalog entries by exam name and starts ExamActivity with the tapped entry's examId. The
 * second argument is 1 when examType is 6, which is the default, and 2 for any other value set
 * through setExamType.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.main.activity.exam.ExamActivity

class RelevantPapersAdapter : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(R.layout.item_relevant_papers) {

    private var examType = 6

    init {
        setOnItemClickListener { _, _, position ->
            if (examType == 6) {
                ExamActivity.start(context, data[position].examId,1)
            } else {
                ExamActivity.start(context, data[position].examId,2)

            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: CourseCatalogBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_test_paper_title).let {
            it.text = item.examName
        }
    }


    /**
     * examType is read at click time, so a change applies to later taps without any rebinding.
     */
    fun setExamType(type: Int) {
        this.examType = type
    }

}
