/*
 * Carries sixteen read-only values for one record; the five typed Any accept any non-null object,
 * so readers must check their type before use.
 */
package com.valdevik.joblib.bean

data class ZpxxBean(
    val companyName: String,
    val education: String,
    val endDate: Any,
    val enterpriseType: String,
    val extField: Any,
    val personCount: String,
    val position: String,
    val positionIntro: Any,
    val publicDate: String,
    val recruitId: String,
    val requirement: Any,
    val salaries: String,
    val source: String,
    val trader: String,
    val typeCode: Any,
    val workArea: String
)
