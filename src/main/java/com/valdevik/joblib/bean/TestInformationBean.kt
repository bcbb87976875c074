package com.valdevik.joblib.bean

/**
 * Every field may be missing from the reply.
 */
data class TestInformationBean(
    val typeName: String?,
    val examintroduction: String?,
    val enrolmentConditions: String?,
    val subjectselection: String?,
    val enrolmentMethod: String?,
    val registrationTime: String?,
    val testTime: String?,
    val examinationCost: String?,
    val examTypeCode: String?,
    val examinationMethod: String?,
    val subjectCount: String?,
    val resultInquiry: String?,
    val examQualification: String?
)
