/*
 * Holds one recommended course's click count, texts and free flag; as a plain class, instances
 * compare by identity, not value.
 */
package com.valdevik.joblib.bean

class HomeHotRecommendBean(
    val clickCount: Int,
    val courseId: String,
    val courseImage: String,
    val courseIntro: String,
    val courseName: String,
    val courseSpeak: String,
    val courseType: String,
    val courseTypeName: Any,
    val courseYearth: String,
    val free: Boolean
)
