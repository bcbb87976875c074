/*
 * Binds one job posting per row: position, salary, company, industry and enterprise type, publish
 * date and a summary line. If any line throws, the exception is caught and ignored, and the fields
 * after it keep whatever the recycled view already showed.
 */
package com.valdevik.joblib.main.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.ZpxxBean

class ZpxxAdapter : BaseQuickAdapter<ZpxxBean, BaseViewHolder>(R.layout.item_zpxx) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ZpxxBean) {
        try {
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.position
            helper.itemView.findViewById<TextView>(R.id.tv_price).text = item.salaries
            helper.itemView.findViewById<TextView>(R.id.tv_company).text = item.companyName
            helper.itemView.findViewById<TextView>(R.id.tv_hylx).text =
                "行业类型：" + item.trader + "  企业类型：" + item.enterpriseType
            // Keeps only the text before the first space, so a date-time value shows just its
            // date.
            helper.itemView.findViewById<TextView>(R.id.tv_time).text = "发布日期：" + item.publicDate.split(" ")[0]
            // Joins work area, education and head count with " | ", for example "A | B | 3".
            helper.itemView.findViewById<TextView>(R.id.tv_zp_info).text =
                item.workArea + " | " + item.education + " | " + item.personCount
        } catch (e: Exception) {
        }
    }
}
