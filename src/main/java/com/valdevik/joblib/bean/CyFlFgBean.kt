/*
 * Immutable data classes nest three levels: a code and a message wrap Data entries, and each entry
 * holds its own list of Law records.
 */
package com.valdevik.joblib.bean

data class CyFlFgBean(
    val code: String,
    val list: List<Data>,
    val msg: String
) {
    data class Data(
        val content: Any,
        val lawList: List<Law>,
        val parentCode: String,
        val typeCode: String,
        val typeName: String
    ) {
        /**
         * Law's lawList and parentCode are typed Any, so they accept a value of any type.
         */
        data class Law(
            val content: String,
            val lawList: Any,
            val parentCode: Any,
            val typeCode: String,
            val typeName: String
        )
    }
}
