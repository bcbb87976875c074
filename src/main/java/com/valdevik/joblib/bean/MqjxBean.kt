/*
 * Carries one enterprise's profile fields, such as its name, size, logo URL, quality and trade
 * area, as an immutable record.
 */
package com.valdevik.joblib.bean

import java.io.Serializable

/**
 * Java serialization writes every field, so a non-serializable value in either Any field makes
 * writing fail.
 */
data class MqjxBean(
        val companySize: String,
        val enterid: String,
        val enterpriseName: String,
        val enurl: String,
        val extField: String,
        val extField1: Any,
        val logourl: String,
        val quanlityId: String,
        val quanlityName: String,
        val remarks: String,
        val shortName: Any,
        val traderArea: String,
        val traderCode: String
):Serializable
