/*
 * Immutable course entry with id, image, name and parent code, compared by value.
 */
package com.valdevik.joblib.bean

data class HomeCourseBean(
    val courseId: String,
    val courseImage: String,
    val courseName: String,
    val parentCode: String
)
