/*
 * A recursive type tree in which each node pairs a type code and name with a LawsRegulations entry
 * and child nodes.
 */
package com.valdevik.joblib.bean

data class LawsRegulation(
    val isLast: Int,
    val lawsRegulations: LawsRegulations?,
    val list: List<Data>?,
    val typeCode: String,
    val typeName: String
) {
    /**
     * Child nodes, unlike the root, declare the entry and the child list non-null.
     */
    data class Data(
        val isLast: Int,
        val lawsRegulations: LawsRegulations,
        val list: List<Data>,
        val typeCode: String,
        val typeName: String
    )
}
