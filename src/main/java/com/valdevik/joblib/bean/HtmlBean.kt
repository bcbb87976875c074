/*
 * Holds one content record as an immutable value, with generated equality, hashing and copy over
 * all fourteen fields.
 */
package com.valdevik.joblib.bean

/**
 * Six fields are typed Any and accept any non-null value, while txtContent is the only field that
 * may be null.
 */
data class HtmlBean(
    val author: Any,
    val depart: Any,
    val imgPath: Any,
    val imgUrl: Any,
    val infoKey: Any,
    val infoSource: String,
    val infoTitle: String,
    val infoid: String,
    val publicDate: String,
    val txtContent: String?,
    val caseContent:String,
    val typeCode: String,
    val content:String,
    val zhaiYao: Any
)
