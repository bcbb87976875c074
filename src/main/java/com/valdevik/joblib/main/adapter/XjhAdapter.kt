/*
 * Binds one talk listing per row. The date part of holdDate is split into day and year/month, and
 * company, time and place fill the other fields behind fixed labels. Any exception during binding
 * is caught and ignored.
 */
package com.valdevik.joblib.main.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.XjhBean

class XjhAdapter : BaseQuickAdapter<XjhBean, BaseViewHolder>(R.layout.item_xjh) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: XjhBean) {
        try {
            // For a holdDate like "YYYY-MM-DD hh:mm", only "YYYY-MM-DD" is kept; the day is index
            // 2 and the year/month text becomes "YYYY/MM". A date with fewer than two dashes
            // throws before any field is set.
            val holdDate = item.holdDate.split(" ")[0]
            val day = holdDate.split("-")[2]
            val month = holdDate.split("-")[1]
            val year = holdDate.split("-")[0]
            helper.itemView.findViewById<TextView>(R.id.tv_day).text = day
            helper.itemView.findViewById<TextView>(R.id.tv_year_month).text = "$year/$month"
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.companyName
            helper.itemView.findViewById<TextView>(R.id.tv_time).text = "宣讲时间：" + item.holdTime
            helper.itemView.findViewById<TextView>(R.id.tv_school).text = "宣讲地点：" + item.holdPlace + item.extField2
        } catch (e: Exception) {
        }
    }
}
