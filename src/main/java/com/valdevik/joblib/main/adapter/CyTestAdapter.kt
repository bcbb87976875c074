/*
 * Shows a list of tests, each with its exam name and one of five rotating images, and opens the
 * exam screen for the tapped test. The adapter registers itself as its own click listener when it
 * is built.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JyTestListBean
import com.valdevik.joblib.main.activity.exam.CyExamActivity
import android.view.View

class CyTestAdapter : BaseQuickAdapter<JyTestListBean, BaseViewHolder>(R.layout.item_cy_test) ,
    OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    private val imgList = arrayListOf(R.mipmap.zhsz1, R.mipmap.zhsz2, R.mipmap.zhsz3, R.mipmap.zhsz4, R.mipmap.zhsz5)
    override fun convert(helper: BaseViewHolder, item: JyTestListBean) {
        // The image is picked by row position modulo 5 and written back into the item, so position
        // 7 gets the third image, and the item's img is overwritten on every bind.
        item.img = imgList[helper.adapterPosition % 5]
        helper.setText(R.id.tv_title, item.examName)
        helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(item.img)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        CyExamActivity.launcher.start(context,this.data[position].examName)
    }
}
