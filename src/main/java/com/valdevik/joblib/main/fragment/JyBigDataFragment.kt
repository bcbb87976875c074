/*
 * Shows one full-width image chosen by an integer type kept in the fragment's arguments. The
 * secondary constructor stores the type in the bundle, so it survives re-creation through the
 * no-argument constructor. initView reads it lazily and scales the matching drawable to the screen
 * width.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ScreenUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.loadScale
import kotlinx.android.synthetic.main.fragment_jy_big_data.*

class JyBigDataFragment() : BaseFragment() {
    constructor(type: Int) : this() {
        arguments = bundleOf("type" to type)
    }
    // requireArguments throws if the fragment was made with no arguments.
    private val type by lazy { requireArguments().getInt("type") }
    override fun initView() {
        // A type outside 0 to 3 matches no branch and leaves the image unset.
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
