/*
 * Immutable video entry record; every field except orderNum is a String.
 */
package com.valdevik.joblib.bean

data class VideoPlayBean(
    val orderNum: Int,
    val parentCode: String,
    val subject_Name: String,
    val updateTime: String,
    val videoCode: String,
    val videoLength: String,
    val videoName: String
)
