/*
 * Fills one row per NsrlBean with three labelled lines built from collectDate, taxtype and remark,
 * and NsrlAdapter supplies one month's list to it.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.NsrlBean

class NsrlContentAdapter : BaseQuickAdapter<NsrlBean, BaseViewHolder>(R.layout.item_nsrl_content) {
    override fun convert(holder: BaseViewHolder, item: NsrlBean) {
        holder.itemView.let {
            // Each value follows its label and two tabs, and a Kotlin string template renders a
            // null field as the text null.
            it.findViewById<TextView>(R.id.tv_time).text = "征期\t\t${item.collectDate}"
            it.findViewById<TextView>(R.id.tv_sz).text = "税种\t\t${item.taxtype}"
            it.findViewById<TextView>(R.id.tv_bz).text = "备注\t\t${item.remark}"

        }

    }
}
