/*
 * Groups overloads named a and b that take a nullable LinkedTreeMap, Double, Int or String and
 * return nothing.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

import com.google.gson.internal.LinkedTreeMap

class a_2 {
    fun a(map: LinkedTreeMap<*, *>?) {

    }

    fun a(number: Double?){

    }

    fun a(integer: Int?){

    }

    fun a(text: String?) {

    }

    fun b(decima: Double?){

    }

    fun b(string: String?){

    }
}
