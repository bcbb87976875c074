package com.lannevan.aainfographics.AAInfographicsLib.AAChartConfiger

/**
 * These constants carry no string value, and each comment names the gradient's start and end.
 */
enum class AALinearGradientDirection {

    ToTop, //从下到上

    ToBottom, //从上到下

    ToLeft, //从右到左

    ToRight, //从左到右

    ToTopLeft, //从右下到左上

    ToTopRight, //从左下到右上

    ToBottomLeft, //从右上到左下
    ToBottomRight //从左上到右下
}
