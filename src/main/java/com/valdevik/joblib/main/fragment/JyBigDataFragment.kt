package com.valdevik.joblib.main.fragment

import com.blankj.utilcode.util.ScreenUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.loadScale
import kotlinx.android.synthetic.main.fragment_jy_big_data.*

class JyBigDataFragment(private val type: Int) : BaseFragment() {
    override fun initView() {
        // The type selects the image, each scaled to screen width; a value outside 0 to 3 matches
        // no branch and leaves img unset.
        when (type) {
            1 -> {
                img.loadScale(R.mipmap.jy_hangye_data, ScreenUtils.getScreenWidth())
            }
            2 -> {
                img.loadScale(R.mipmap.jy_zhiwei_data, ScreenUtils.getScreenWidth())
            }
            3 -> {
                img.loadScale(R.mipmap.jy_data, ScreenUtils.getScreenWidth())
            }
            0 -> {
                img.loadScale(R.mipmap.jy_city_data, ScreenUtils.getScreenWidth())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_jy_big_data
}
