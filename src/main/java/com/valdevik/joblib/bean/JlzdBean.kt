/*
 * Immutable record of an id, title, source and publication date string.
 */
package com.valdevik.joblib.bean

data class JlzdBean(
    val id: String,
    val publicDate: String,
    val source: String,
    val title: String
)
