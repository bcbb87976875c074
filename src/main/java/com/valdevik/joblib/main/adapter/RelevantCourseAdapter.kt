/*
 * Shows course-catalog entries as cards with a title, a type label and an image whose URL depends
 * on courseType. The type defaults to 6, and callers can change it through setCourseType.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.core.extension.getStringRes
import com.valdevik.joblib.getImageUrl
import com.valdevik.joblib.loadScale

class RelevantCourseAdapter : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(R.layout.item_relevant_course) {

    private var courseType = 6

    override fun convert(helper: BaseViewHolder, item: CourseCatalogBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).let {
            it.text = item.courseName
        }

        helper.itemView.findViewById<TextView>(R.id.tv_type).let {
            // The type string resource is formatted with a fixed video-course label, so every row
            // shows the same label whatever courseType holds.
            it.text = R.string.type.getStringRes().format("视频课程")
        }

        // The type is encoded into the image URL before loading.
        getImageUrl(courseType, item.courseImage).let { imgUrl ->
            helper.itemView.findViewById<ImageView>(R.id.img_course).apply {
                this.loadScale(imgUrl)
            }
        }
    }


    /**
     * Only rows bound after this call use the new type, because nothing here triggers a redraw of
     * existing rows.
     */
    fun setCourseType(value:Int) {
        courseType = value
    }

}
