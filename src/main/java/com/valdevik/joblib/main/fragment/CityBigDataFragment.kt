/*
 * Shows one static city data image, loaded by loadScale with the full screen width as its target
 * size.
 */
package com.valdevik.joblib.main.fragment

import com.blankj.utilcode.util.ScreenUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.loadScale
import kotlinx.android.synthetic.main.fragment_city_big_data.*

class CityBigDataFragment() : BaseFragment() {
    constructor(type: Int) : this()

    override fun getLayoutId(): Int = R.layout.fragment_city_big_data

    override fun initView() {
        img.loadScale(R.mipmap.jy_city_data, ScreenUtils.getScreenWidth())
    }
}
