/*
 * Immutable data holder for a single course in a list, compared by value across all five of its
 * fields.
 */
package com.valdevik.joblib.bean

data class CourseListBean(
    val courseId: String,
    val courseImage: String,
    val courseName: String,
    val courseTypeName: String,
    val parentCode: String
)
