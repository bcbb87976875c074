/*
 * Immutable id and name pair; instances are equal when both strings match.
 */
package com.valdevik.joblib.bean

data class SxCitysBean (
        val id: String,
        val name: String
)
