/*
 * Holds one course's detail fields as non-null strings, with equality and copy derived from the
 * data class.
 */
package com.valdevik.joblib.bean

data class VideoDetailBean(
    val courseId: String,
    val courseImage: String,
    val courseIntro: String,
    val courseName: String,
    val courseSpeak: String,
    val firstSubject: String,
    val parentCode: String,
    val parentName: String,
    val secondSubject: String
)
