/*
 * Immutable pair of a province name and its count, compared by both fields.
 */
package com.valdevik.joblib.bean

data class Provinces(
    val count: Int,
    val province: String
)
