/*
 * Immutable record of string fields, an Int taxid and three Any-typed fields, compared by value
 * with copy() available.
 */
package com.valdevik.joblib.bean

data class GszcdjBean(
    val childName: String,
    val contentText: String,
    val downUrl: Any,
    val extField: Any,
    val extField1: Any,
    val parentName: String,
    val publicDate: String,
    val taxSource: String,
    val taxTitle: String,
    val taxid: Int,
    val typeCode: String
)
