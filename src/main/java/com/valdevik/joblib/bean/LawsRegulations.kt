/*
 * Holds one law entry's text, id and type code, while orderCode accepts a value of any type.
 */
package com.valdevik.joblib.bean

data class LawsRegulations(
    val lawContent: String,
    val lid: String,
    val orderCode: Any,
    val typeCode: String
)
