/*
 * Lists the two layout orientations, each carrying its lowercase string as value.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

enum class AAChartLayoutType(val value: String) {
    Horizontal("horizontal"),
    Vertical("vertical")
}
