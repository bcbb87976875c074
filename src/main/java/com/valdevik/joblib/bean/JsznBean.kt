/*
 * Immutable value holder whose projectDebriefing is typed Any and needs casting.
 */
package com.valdevik.joblib.bean

data class JsznBean(
        val id: Int,
        val projectDebriefing: Any,
        val projectInto: String,
        val projectLogo: String,
        val projectName: String,
        val territory: String
)
