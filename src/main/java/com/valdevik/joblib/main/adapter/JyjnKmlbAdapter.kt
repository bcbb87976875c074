/*
 * Binds a sectioned list of KmlbBean subjects. The library inflates item_exam_sheet_type for
 * header entries and item_kmlb_content for the rest, then calls convertHeader or convert to match.
 */
package com.valdevik.joblib.main.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.KmlbBean
import com.valdevik.joblib.bean.XSectionBean

class JyjnKmlbAdapter :
    BaseSectionQuickAdapter<XSectionBean<KmlbBean.Data.Subject>, BaseViewHolder>(
        R.layout.item_exam_sheet_type,
        R.layout.item_kmlb_content
    ) {


    override fun convert(
        holder: BaseViewHolder,
        item: XSectionBean<KmlbBean.Data.Subject>
    ) {
        // Content rows show only the wrapped subject's videoName.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.entity.videoName

    }

    override fun convertHeader(
        helper: BaseViewHolder,
        item: XSectionBean<KmlbBean.Data.Subject>
    ) {
        // Header rows show the section's header text, not any subject field.
        helper.itemView.findViewById<TextView>(R.id.tv_type).text = item.header
    }


}
