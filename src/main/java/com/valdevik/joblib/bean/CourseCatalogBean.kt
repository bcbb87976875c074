/*
 * Holds one course catalog, with summary counts and totals alongside a list of entries that each
 * carry video details and exam details.
 */
package com.valdevik.joblib.bean

/**
 * As a data class, equals and copy cover all seven fields, including the whole entry list.
 */
data class CourseCatalogBean(
    val code: String,
    val count: Int,
    val courseName: String,
    val videoList: List<Data>,
    val msg: String,
    val timeTotal: Int,
    val videoNum: Int
) {
    /**
     * One catalog entry, in which type is the only var and so can be reassigned after
     * construction, while every other field stays fixed.
     */
    data class Data(
        val courseName: String,
        val orderNum: String,
        val parentCode:String,
        val updateTime: String,
        val videoCode: String,
        val courseId: String,
        val courseImage: String,
        val videoLength: Int,
        val videoName: String,
        val videoUrl: String,
        var type: Int,
        val examId:String,
        val examName:String,
        val examDate:String
    )
}
