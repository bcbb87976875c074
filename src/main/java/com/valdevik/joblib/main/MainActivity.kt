/*
 * Hosts the main screen as four tabs (home, employment, entrepreneurship and me), each backed by
 * its own fragment and shown in mViewPager. initView starts Bugly crash reporting, then builds
 * every tab through one chained call on mBottomView.
 */
package com.valdevik.joblib.main

import com.tencent.bugly.Bugly
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.main.fragment.EmploymentFragment
import com.valdevik.joblib.main.fragment.EntrepreneurshipFragment
import com.valdevik.joblib.main.fragment.HomeFragment
import com.valdevik.joblib.main.fragment.MineFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页
 */
class MainActivity : BaseActivity()
{

    private fun setupTabs()
    {
        // Each addRadioButton call pairs a label, two icon resources and a new fragment. The chain
        // ends with setupWithViewPager, so binding happens only after all four are registered.
        mBottomView
            .addRadioButton(
                getString(R.string.home),
                R.mipmap.top_1_1,
                R.mipmap.top_1,
                HomeFragment()
            )
            .addRadioButton(
                getString(R.string.employment),
                R.mipmap.top_2_2,
                R.mipmap.top_2,
                EmploymentFragment()
            )
            .addRadioButton(
                getString(R.string.entrepreneurship),
                R.mipmap.top_3_3,
                R.mipmap.top_3,
                EntrepreneurshipFragment()
            )
            .addRadioButton(
                getString(R.string.me),
                R.mipmap.top_4_4,
                R.mipmap.top_4,
                MineFragment()
            )
            .setupWithViewPager(mViewPager, supportFragmentManager)
    }

    override fun getContentView() = R.layout.activity_main

    override fun initView()
    {
        // Runs before setupTabs, so Bugly is initialised before any tab fragment is created.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
        setupTabs()
    }
}
