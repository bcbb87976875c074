/*
 * Immutable holder of eight company fields, all strings except the integer eid.
 */
package com.valdevik.joblib.bean

data class CtsjBean(
    val companyLogo: String,
    val companyName: String,
    val eid: Int,
    val frequency: String,
    val ietime: String,
    val industry: String,
    val investors: String,
    val money: String
)
