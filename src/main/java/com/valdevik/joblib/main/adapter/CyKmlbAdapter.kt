/*
 * Binds a sectioned list of course types, where header rows use one layout and show the section
 * title, and content rows use another and show each type's name.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CyKmlbBean
import com.valdevik.joblib.bean.XSectionBean

class CyKmlbAdapter : BaseSectionQuickAdapter<XSectionBean<CyKmlbBean.Data.CyCourseTypes>, BaseViewHolder>(R.layout.item_exam_sheet_type,R.layout.item_kmlb_content) {

    override fun convert(
        holder: BaseViewHolder,
        item: XSectionBean<CyKmlbBean.Data.CyCourseTypes>
    ) {
        // Only the type name is bound here, and this adapter sets no click listener of its own.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.entity.typeName
    }

    override fun convertHeader(
        helper: BaseViewHolder,
        item: XSectionBean<CyKmlbBean.Data.CyCourseTypes>
    ) {
        helper.itemView.findViewById<TextView>(R.id.tv_type).text = item.header
    }



}
