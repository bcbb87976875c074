/*
 * Lists the horizontal alignment choices, each carrying its lowercase string as value.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

enum class AAChartAlignType(val value: String) {
    Left("left"),
    Center("center"),
    Right("right")
}
