/*
 * Lists the stacking modes with their string values; False carries an empty string.
 */
package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

enum class AAChartStackingType(val value: String) {
    False(""),
    Normal("normal"),
    Percent("percent")
}
