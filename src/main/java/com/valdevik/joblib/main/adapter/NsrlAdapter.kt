/*
 * Binds each NsrlContentBean to a row that shows its month and a nested NoScrollRecyclerView. That
 * inner list is filled by an NsrlContentAdapter holding the bean's entries.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.NsrlContentBean
import com.valdevik.joblib.widget.NoScrollRecyclerView

class NsrlAdapter : BaseQuickAdapter<NsrlContentBean, BaseViewHolder>(R.layout.item_nsrl) {
    override fun convert(holder: BaseViewHolder, item: NsrlContentBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_month).let {
            it.text = item.month.toString()
        }
        holder.itemView.findViewById<NoScrollRecyclerView>(R.id.rv).apply {
            // A new layout manager and inner adapter are built on every bind, so a recycled row
            // never keeps the previous month's entries.
            layoutManager = LinearLayoutManager(this@NsrlAdapter.context)
            adapter = NsrlContentAdapter().also {
                it.addData(item.list)
            }
        }

    }
}
