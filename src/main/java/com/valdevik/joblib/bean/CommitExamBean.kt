/*
 * Holds an exam commit result; every field except the Int code is a String.
 */
package com.valdevik.joblib.bean

data class CommitExamBean(
    val code: Int,
    val grade: String,
    val gradedCount: String,
    val name: String,
    val result: String,
    val msg: String
)
