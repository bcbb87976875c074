/*
 * Immutable holder pairing a code and message with a list of strings.
 */
package com.valdevik.joblib.bean

data class CtsjTypeBean(
    val code: String,
    val list: List<String>,
    val msg: String
)
