/*
 * Immutable data holders for a response listing exams, with status code, message, count, flag and
 * exam entries.
 */
package com.valdevik.joblib.bean

data class RelevantPapersBean(
    val code: String,
    val count: Int,
    val examList: List<Exam>,
    val isExam: String,
    val msg: String
) {
    /**
     * Nested, so it is referenced as RelevantPapersBean.Exam; examtypeII is typed Any and accepts
     * any non-null value.
     */
    data class Exam(
        val examTypeEName: String,
        val examdate: String,
        val examid: String,
        val examname: String,
        val examstyle: String,
        val examtyleStr: String,
        val examtypeII: Any,
        val examtypecode: String,
        val fullName: String,
        val temlExamtimeLimit: Int,
        val templatecode: String,
        val tid: Int,
        val tmplExamScore: Int
    )
}
