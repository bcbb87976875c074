/*
 * Shows course cards for CourseListBean items and opens VideoActivity for the one that is tapped.
 * The adapter registers itself as its own click listener in init. The single courseType field is
 * used both for the image URL built in convert and for the type passed on launch, so the two
 * always agree.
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
import com.valdevik.joblib.loadScale
import com.valdevik.joblib.main.activity.video.VideoActivity

class QzmqAdapter : BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.item_qzmq), OnItemClickListener {

    private var courseType = 0

    init {
        setOnItemClickListener(this)
        // This overrides the 0 default; the same type goes into the image URL and is passed to
        // VideoActivity.
        courseType = 6
    }

    override fun convert(helper: BaseViewHolder, item: CourseListBean) {
        helper.setText(R.id.tv_title, item.courseName)
        helper.setText(R.id.tv_type, "课程类型：视频课程")
        helper.itemView.findViewById<ImageView>(R.id.img_course).loadScale(getImageUrl(courseType, item.courseImage))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The course id, parent code and image all come from the entry at the tapped position in
        // data, and they are sent alongside the shared courseType.
        VideoActivity.launcher.start(context, courseType, courseId = data[position].courseId, parentCode = data[position].parentCode, videoImg = data[position].courseImage)
    }


}
