/*
 * Holds one person's profile as an immutable value of thirteen string fields, with generated
 * equality, hashing and copy.
 */
package com.valdevik.joblib.bean

/**
 * Every field is a non-null String with no default, so a caller must supply all thirteen values to
 * build one.
 */
data class InfoBean(
    val birthday: String,
    val collegename: String,
    val constellation: String,
    val department: String,
    val email: String,
    val homeaddress: String,
    val major: String,
    val province: String,
    val qq: String,
    val sex: String,
    val startYear: String,
    val username: String,
    val weChat: String
)
