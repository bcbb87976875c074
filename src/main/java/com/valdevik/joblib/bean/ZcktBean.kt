/*
 * Immutable record: code, msg, and JljcBean video and exam lists.
 */
package com.valdevik.joblib.bean

data class ZcktBean(
    val code: String,
    val videos: List<JljcBean.InterviewVideo>,
    val exams: List<JljcBean.InterviewExam>,
    val msg: String
)
