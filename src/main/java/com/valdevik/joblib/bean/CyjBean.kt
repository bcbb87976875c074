/*
 * Immutable seven-value record; the three Any fields accept any non-null value.
 */
package com.valdevik.joblib.bean

data class CyjBean(
    val bicontext: Any,
    val biid: Int,
    val biimage: String,
    val bisource: String,
    val bitime: Any,
    val bititle: String,
    val bitypeCode: Any
)
