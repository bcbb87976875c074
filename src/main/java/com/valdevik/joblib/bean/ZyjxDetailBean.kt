/*
 * Flat detail record of strings, with three fields typed Any and nothing nullable.
 */
package com.valdevik.joblib.bean

data class ZyjxDetailBean(
    val colleges: String,
    val extField1: Any,
    val extField2: Any,
    val majorDirection: String,
    val majorId: String,
    val majorIntro: String,
    val majorName: String,
    val rankings: String,
    val recommend: String,
    val specialCode: Any,
    val subjectCode: String
)
