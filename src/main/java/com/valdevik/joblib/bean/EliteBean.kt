/*
 * Immutable record of thirteen non-null strings, with generated equality, hashing, copy and
 * toString from the data class.
 */
package com.valdevik.joblib.bean

data class EliteBean(
    val company: String,
    val headimg: String,
    val topicid: String,
    val topicintro: String,
    val topicname: String,
    val ccid: String,
    val infoTitle: String,
    val linkUrl: String,
    val infoSource: String,
    val categoryName: String,
    val personName: String,
    val referenceType: String,
    val eliteId:String
)
