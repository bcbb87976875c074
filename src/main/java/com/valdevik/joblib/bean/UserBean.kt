/*
 * Holds one user's account fields in a data class, which derives equals, hashCode and copy from
 * them.
 */
package com.valdevik.joblib.bean

/**
 * Fields typed Any accept any non-null value.
 */
data class UserBean(
    val account: String,
    val collegename: String,
    val credentialsSalt: String,
    val email: Any,
    val headimg: Any,
    val issuper: Boolean,
    val lastlogintime: Any,
    val locked: String,
    val managerid: Int,
    val password: Any,
    val phone: String,
    val regdate: String,
    val role: Int,
    val sex: Any,
    val token: String,
    val username: Any
)
