/*
 * Builds a two-tab pager: a GszcdjFragment fixed to the "certificate" keyword and an LjdjFragment,
 * with an XTabLayout linked to the same ViewPager.
 */
package com.valdevik.joblib.main.fragment

import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.base.CommonPagerAdapter

/**
 * 公司执照登记办理组合界面
 */
class GszcdjGroupFragment() : BaseFragment() {
    constructor(type: Int) : this()

    private val mPagerAdapter by lazy { CommonPagerAdapter(childFragmentManager) }

    private fun initTabs() {
        view!!.findViewById<ViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        // The adapter is attached before pages are added, and notifyDataSetChanged runs once after
        // both adds. setupWithViewPager comes after that, so the tabs read both page titles.
        mPagerAdapter
            .addData(GszcdjFragment("certificate"), "我要执照")
            .addData(LjdjFragment(), "三分钟了解登记").notifyDataSetChanged()
        view!!.findViewById<XTabLayout>(R.id.xTabLayout)
            .setupWithViewPager(view!!.findViewById<ViewPager>(R.id.mViewPager))
        view!!.findViewById<XTabLayout>(R.id.xTabLayout).setTabMode(XTabLayout.MODE_SCROLLABLE)
    }

    override fun getLayoutId() = R.layout.layout_zckt_group

    override fun initView() {
        initTabs()
    }
}
