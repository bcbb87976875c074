package com.valdevik.joblib.core.network

/**
 * The server's reply: {"code": Int, "msg": String, "data": T}; code 0 is success.
 */
class CommonData<T>(val code: Int, val msg: String, val data: T)
