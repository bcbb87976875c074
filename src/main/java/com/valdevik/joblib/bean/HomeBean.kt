/*
 * Home list row for a multi-item adapter, which reads itemType to choose the view; all three lists
 * default to null.
 */
package com.valdevik.joblib.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeBean(
    override val itemType: Int,
    var elite: List<EliteBean>?=null,
    var recommend: List<HomeHotRecommendBean>?=null,
    var course: List<HomeCourseBean>?=null
) : MultiItemEntity {
}
