/*
 * Defines an immutable record of string fields plus one untyped lawList; every field is required
 * at construction, since none is nullable or has a default.
 */
package com.valdevik.joblib.bean

/**
 * As a data class, equals, hashCode and toString cover every field, so how lawList compares
 * depends on whatever runtime object it holds.
 */
data class ZszxBean(val documentNumber: String,
            val executeDate: String,
            val lawKey: String,
            val lawLevel: String,
            val lawList: Any,
            val lawTitle: String,
            val lawid: String,
            val parentId: String,
            val prescription: String,
            val publicDate: String,
            val publicOrgan: String,
            val infoid: String,
            val typeCode: String,
            val infoTitle: String,
            val infoSource: String,
            val zhaiYao: String,
            val imgPath: String,
            val content: String,
            val imagePath: String,
            val trader: String,
            val ccid: String,
            val imgUrl: String)
