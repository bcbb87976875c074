/*
 * Immutable holder of a storage root, token and URL, compared by value.
 */
package com.valdevik.joblib.bean

data class SmsBean(
    val storageRoot: String,
    val token: String,
    val url: String
)
