package com.valdevik.joblib.bean

import java.io.Serializable

/**
 * @Description: 法律条文数据
 */


data class LawMainInfo(
    val documentNumber: String,//表示号码
    val executeDate: String,
    val lawKey: String,
    val lawLevel: String,//表示当前法律条文的级别
    val lawList: Any,
    val lawTitle: String,
    val lawid: String,
    val parentId: String,
    val prescription: String,
    val publicDate: String,
    val publicOrgan: String
) : Serializable
