/*
 * Immutable data classes nest three levels: a code and a message wrap Data entries, and each entry
 * lists CyCourseTypes records with a type code and a name.
 */
package com.valdevik.joblib.bean

data class CyKmlbBean(
    val code: String,
    val list: List<Data>,
    val msg: String
) {
    data class Data(
        val cyCourseTypesList: List<CyCourseTypes>,
        val cyVideoCourseList: Any,
        val grandTypeCode: String,
        val typeCode: String,
        val typeName: String
    ) {
        /**
         * Both list fields here are typed Any rather than a further class, so the typed nesting
         * ends at this level.
         */
        data class CyCourseTypes(
            val cyCourseTypesList: Any,
            val cyVideoCourseList: Any,
            val grandTypeCode: String,
            val typeCode: String,
            val typeName: String
        )
    }
}
