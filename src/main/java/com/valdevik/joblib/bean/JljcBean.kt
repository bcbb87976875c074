/*
 * Immutable holder of a code, message and type code alongside lists of exam and video records.
 */
package com.valdevik.joblib.bean

data class JljcBean(
    val code: String,
    val interviewExam: List<InterviewExam>,
    val interviewVideo: List<InterviewVideo>,
    val msg: String,
    val typeCode: String
) {

    /**
     * Value equality of these records drives JljcSectionBean.isSameItem.
     */
    data class InterviewExam(
        val examDate: String,
        val examID: String,
        val examName: String,
        val examTypeCode: String
    )

    data class InterviewVideo(
        val courseId: String,
        val courseImage: String,
        val courseName: String,
        val parentCode: String
    )
}
