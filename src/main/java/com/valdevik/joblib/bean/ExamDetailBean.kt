package com.valdevik.joblib.bean

/**
 * Reply of getExamDetailsAsync; nothing reads its fields.
 */
class ExamDetailBean
