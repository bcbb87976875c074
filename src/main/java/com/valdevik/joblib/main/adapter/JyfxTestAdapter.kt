/*
 * Lists exams by name, each with an icon chosen by row position, and starts ExamActivity for the
 * tapped exam. It handles its own item clicks, registered in init.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JyTestListBean
import com.valdevik.joblib.main.activity.exam.ExamActivity

class JyfxTestAdapter :
    BaseQuickAdapter<JyTestListBean, BaseViewHolder>(R.layout.item_jyfx_test),
    OnItemClickListener {
    /**
     * Nine icon resources indexed by adapter position, so only rows 0 to 8 have a matching icon.
     */
    private val imgList = arrayListOf(
        R.mipmap.fx1,
        R.mipmap.fx2,
        R.mipmap.fx3,
        R.mipmap.fx4,
        R.mipmap.fx5,
        R.mipmap.fx6,
        R.mipmap.fx7,
        R.mipmap.fx8,
        R.mipmap.fx9
    )

    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: JyTestListBean) {
        // The chosen icon id is stored on the bean before it is shown; for example, row 2 gets
        // fx3.
        item.img = imgList[helper.adapterPosition]

        helper.setText(R.id.tv_title, item.examName)
        helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(item.img)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the tapped bean's examID together with the fixed value 3.
        ExamActivity.start(context, data[position].examID, 3)
    }


}
