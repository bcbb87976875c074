/*
 * Java-serializable value holder; serialization succeeds only if each Any field holds a
 * serializable value.
 */
package com.valdevik.joblib.bean

import java.io.Serializable

/**
 * Only des and img are var, so they alone can change after construction.
 */
data class JyTestListBean(
    val author: Any,
    val examDate: String,
    val examID: String,
    val examName: String,
    val examStyle: String,
    val examtypeII: Any,
    val examtypecode: String,
    val extField: Any,
    val questionCount: Int,
    val str: String,
    val templateCode: Any,
    val timeLimit: Any,
    val uuid: Any,
    var des: String,
    var img: Int
):Serializable
