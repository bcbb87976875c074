/*
 * Immutable record of company, place, date and time strings.
 */
package com.valdevik.joblib.bean

/**
 * extField1, infoSource and week are typed Any, so callers must cast them.
 */
data class XjhBean(
    val companyName: String,
    val extField1: Any,
    val extField2: String,
    val holdCity: String,
    val holdDate: String,
    val holdPlace: String,
    val holdTime: String,
    val infoSource: Any,
    val province: String,
    val recruitid: String,
    val typeCode: String,
    val week: Any
)
