/*
 * Holds one detail record as a data class of read-only fields; bicontext is the only nullable
 * field, and the Any-typed fields accept any non-null value.
 */
package com.valdevik.joblib.bean

data class AlDetailBean(
    val caseContent: String,
    val categoryName: Any,
    val ccid: Int,
    val eliteId: Any,
    val financing: Any,
    val imagePath: String,
    val infoSource: String,
    val bicontext: String?,
    val contentText: String,
    val infoTitle: String,
    val linkUrl: Any,
    val personName: Any,
    val publicDate: String,
    val referenceType: Any,
    val topical: Any,
    val trader: String,
    val typeCode: String
)
