/*
 * Shows each course's name and a rounded cover image whose URL getImageUrl builds from courseType
 * and the bean's courseImage. Tapping a row starts VideoActivity with the same courseType plus the
 * row's courseId, parentCode and courseImage. courseType is 6 after init and can be replaced
 * through setCourseType, which binding and clicks both read.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.getImageUrl
import com.valdevik.joblib.loadRound
import com.valdevik.joblib.main.activity.video.VideoActivity

class CourseListAdapter : BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.item_course_list), OnItemClickListener {

    private var courseType = 0

    init {
        setOnItemClickListener(this)
        courseType = 6
    }

    override fun convert(helper: BaseViewHolder, item: CourseListBean) {
        helper.setText(R.id.tv_course_title, item.courseName)
        helper.itemView.findViewById<ImageView>(R.id.img_course).loadRound(getImageUrl(courseType, item.courseImage))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        VideoActivity.launcher.start(context, courseType, data[position].courseId, data[position].parentCode, data[position].courseImage)
    }

    /**
     * Rows already on screen keep images built from the old type until they are rebound, because
     * nothing here notifies the adapter.
     */
    fun setCourseType(type: Int) {
        courseType = type
    }

}
