package com.valdevik.joblib.bean

/**
 * @ClassName    SwTreeBean
 */
data class SwTreeBean(
    val list: List<String>,
    val parentName: String
)
