/*
 * Immutable response shape: a code, message and token around a nested Data record of account
 * details.
 */
package com.valdevik.joblib.bean

data class RegisterBean(
    val code: String,
    val data: Data,
    val msg: String,
    val token: String
) {

    /**
     * Email, headimg, sex and username are typed Any, so using them beyond equality needs a cast;
     * Data has its own token, separate from the outer one.
     */
    data class Data(
        val account: String,
        val collegename: String,
        val credentialsSalt: String,
        val email: Any,
        val headimg: Any,
        val issuper: Boolean,
        val lastlogintime: Long,
        val locked: String,
        val managerid: Int,
        val password: String,
        val phone: String,
        val regdate: String,
        val role: Int,
        val sex: Any,
        val token: String,
        val username: Any
    )
}
