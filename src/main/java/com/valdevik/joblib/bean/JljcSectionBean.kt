/*
 * Section model pairing an integer type with nullable exam and video records.
 */
package com.valdevik.joblib.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class JljcSectionBean(
    var type: Int,
    var exam: JljcBean.InterviewExam?,
    var video: JljcBean.InterviewVideo?
) : QMUISection.Model<JljcSectionBean> {
	override fun isSameItem(other: JljcSectionBean): Boolean {
		// Items match when both records are equal; type is ignored.
		return exam == other.exam && video == other.video
	}

	override fun isSameContent(other: JljcSectionBean?): Boolean {
		// Reports equal content for every pair.
		return true
	}

	override fun cloneForDiff(): JljcSectionBean {
		return JljcSectionBean(type, exam, video)
	}

}
