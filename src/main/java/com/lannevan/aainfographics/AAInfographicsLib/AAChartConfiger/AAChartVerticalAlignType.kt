/*
 * Lists the vertical alignment choices, each carrying its lowercase string as value.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

enum class AAChartVerticalAlignType(val value: String) {
    Top("top"),
    Middle("middle"),
    Bottom("bottom")
}
