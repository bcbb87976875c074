/*
 * Immutable value holder; gambit, imgUrl and source accept any type.
 */
package com.valdevik.joblib.bean

data class JyRmhtBean(
    val contents: String,
    val gambit: Any,
    val id: String,
    val imgUrl: Any,
    val source: Any,
    val title: String
)
