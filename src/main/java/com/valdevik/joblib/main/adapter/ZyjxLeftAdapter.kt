/*
 * Renders the left-hand category list and highlights exactly one row, the one whose position
 * equals selectedPosition, with a white background and a visible marker view; all other rows get a
 * gray background and a hidden marker.
 */
package com.valdevik.joblib.main.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.ZyjxBean
import kotlinx.android.synthetic.main.item_zyjx_left.view.*

import org.jetbrains.anko.backgroundColor

//专业介绍左侧条目
class ZyjxLeftAdapter : BaseQuickAdapter<ZyjxBean, BaseViewHolder>(R.layout.item_zyjx_left) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ZyjxBean) {
        if (selectedPosition == holder.adapterPosition) {
            holder.itemView.root.backgroundColor = ContextCompat.getColor(context, R.color.white)
            holder.itemView.view.visibility = View.VISIBLE
        } else {
            holder.itemView.root.backgroundColor = ContextCompat.getColor(context, R.color.bg_gray)
            holder.itemView.view.visibility = View.INVISIBLE
        }
        holder.itemView.tv_name.text = item.title
    }

    /**
     * Rebinds every row so the old highlight is cleared and the new one is drawn.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
