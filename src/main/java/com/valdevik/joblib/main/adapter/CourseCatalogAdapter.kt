/*
 * Lists course catalog entries with the video name and the date part of updateTime, and marks one
 * row with a yellow play icon while every other row gets a gray one. selectedPosition starts at 0,
 * so the first row is highlighted until setSelectedPosition moves the mark and redraws all rows.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CourseCatalogBean

class CourseCatalogAdapter : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(R.layout.item_course_catalog) {
    private var selectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CourseCatalogBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.videoName
        // Keeps only the text before the first space, so "A B" shows "A"; a value with no space is
        // shown whole.
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.updateTime.split(" ")[0]
        if (helper.adapterPosition == selectedPosition){
            helper.itemView.findViewById<ImageView>(R.id.img_play_position).setImageResource(R.mipmap.ic_play_yellow)

        }else {
            helper.itemView.findViewById<ImageView>(R.id.img_play_position).setImageResource(R.mipmap.ic_play_gray)
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Both the old and new rows need their icon swapped, so the whole list is rebound rather
        // than a single item.
        notifyDataSetChanged()
    }
}
