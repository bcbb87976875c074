/*
 * Lists the marker symbol styles, each carrying its camel-case string as value.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

enum class AAChartSymbolStyleType(val value: String) {
    Normal("normal"),
    InnerBlank("innerBlank"),
    BorderBlank("borderBlank")
}
