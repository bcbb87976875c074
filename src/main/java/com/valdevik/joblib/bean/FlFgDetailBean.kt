/*
 * Data class pairing one main-info record with a list of regulation records.
 */
package com.valdevik.joblib.bean

data class FlFgDetailBean(
    val lawMainInfo: LawMainInfo,
    val lawsRegulations: List<LawsRegulation>
)
