/*
 * Immutable record repeating JlzdBean's fields plus image, content and trader strings.
 */
package com.valdevik.joblib.bean

data class JlzdDetailBean(
    val id: String,
    val image: String,
    val publicDate: String,
    val resContent: String,
    val source: String,
    val title: String,
    val trader: String
)
