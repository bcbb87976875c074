/*
 * Immutable value record; as a data class, equality and copy() cover all nine constructor fields.
 */
package com.valdevik.joblib.bean

data class NsrlBean(
    val caid: Int,
    val calendarMonth: Int,
    val calendarYear: Int,
    val collectDate: String,
    val extField: Any,
    val extField2: Any,
    val remark: String,
    val taxtype: String,
    val typeCode: String
)
