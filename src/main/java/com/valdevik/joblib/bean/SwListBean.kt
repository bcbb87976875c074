package com.valdevik.joblib.bean

/**
 * @ClassName    SwListBean
 */
data class SwListBean(
    val code: String,
    val list: List<String>,
    val msg: String
)
