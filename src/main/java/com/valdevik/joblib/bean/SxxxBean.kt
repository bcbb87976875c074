/*
 * Holds one posting record in fifteen read-only properties, all strings except directions and
 * extField2, which are typed Any and so accept any non-null value.
 */
package com.valdevik.joblib.bean

data class SxxxBean(
    val companies: String,
    val directions: Any,
    val education: String,
    val extField1: String,
    val extField2: Any,
    val infoSource: String,
    val personCount: String,
    val positionName: String,
    val positionType: String,
    val practiceId: String,
    val practiceTime: String,
    val publicDate: String,
    val salary: String,
    val workArea: String,
    val workTime: String
)
