/*
 * Renders SxxxBean listings into the item_zpxx layout: position, salary, company, a line for type
 * and duration, a publish date, and a line for area, education and headcount. All steps run inside
 * one try, so a failure part-way leaves the later fields with their recycled values.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.SxxxBean

class SxxxAdapter : BaseQuickAdapter<SxxxBean, BaseViewHolder>(R.layout.item_zpxx) {

    override fun convert(helper: BaseViewHolder, item: SxxxBean) {
        try {
            helper.itemView.findViewById<TextView>(R.id.tv_title).let {
                it.text = item.positionName
            }
            helper.itemView.findViewById<TextView>(R.id.tv_price).let {
                it.text = item.salary
            }
            helper.itemView.findViewById<TextView>(R.id.tv_company).let {
                it.text = item.companies
            }
            helper.itemView.findViewById<TextView>(R.id.tv_hylx).let {
                // The two formatted pieces are joined directly, and the second piece begins with
                // two spaces that separate them.
                it.text = String.format("职位类型：%s", item.positionType) + String.format("  实习时长：%s", item.practiceTime)
            }
            helper.itemView.findViewById<TextView>(R.id.tv_time).let {
                // Splitting on spaces keeps only the first token, which drops any part after a
                // space, and a value with no space is shown whole.
                it.text = String.format("发布日期：%s", item.publicDate.split(" ")[0])
            }
            helper.itemView.findViewById<TextView>(R.id.tv_zp_info).let {
                it.text = String.format("%s | %s | %s", item.workArea, item.education, item.personCount)
            }
        } catch (e: Exception) {

        }
    }

}
