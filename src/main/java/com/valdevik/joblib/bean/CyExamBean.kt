/*
 * Holds one question record: stem, answer, score, type and six ordinal text fields.
 */
package com.valdevik.joblib.bean

data class CyExamBean(
    var choosePositionList: ArrayList<Int>,
    val answer: String,
    val fifth: String,
    val first: String,
    val fourth: String,
    val id: String,
    val parentId: String,
    val questionType: String,
    val score: String,
    val second: String,
    val sixth: String,
    val stem: String,
    val third: String
)
