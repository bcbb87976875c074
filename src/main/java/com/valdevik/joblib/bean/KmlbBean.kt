/*
 * Immutable data classes model a three-level tree: a top-level code and message hold Data entries,
 * and each entry holds Subject entries.
 */
package com.valdevik.joblib.bean

data class KmlbBean(
    val code: String,
    val list: List<Data>,
    val msg: String,
    val videoCode: String
) {
    data class Data(
        val list: List<Subject>,
        val parentCode: String,
        val videoCode: String,
        val videoName: String
    ) {
        /**
         * The list here is typed Any, so code reading it must check or cast its type first.
         */
        data class Subject(
            val list: Any,
            val parentCode: String,
            val videoCode: String,
            val videoName: String
        )
    }
}
