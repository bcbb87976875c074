/*
 * Three-level tree of nodes, each with an id, title and child list.
 */
package com.valdevik.joblib.bean

data class ZyjxBean(
    val children: List<Children>,
    val id: String,
    val title: String
) {
    data class Children(
        val children: List<ChildrenX>,
        val id: String,
        val title: String
    ) {
        data class ChildrenX(
            val children: List<Any>,
            val id: String,
            val title: String
        )
    }
}
