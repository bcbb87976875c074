/*
 * Shows a screen with a scrollable tab strip over a ViewPager holding two fragments. initView pads
 * the header below the status bar, then setupTabs attaches the lazily built adapter, registers
 * both pages with their titles and links the tab layout last.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.CxkcFrament
import com.valdevik.joblib.main.fragment.JsznFragment
import kotlinx.android.synthetic.main.layout_tab.*

class HlwActivity : BaseActivity() {
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, HlwActivity::class.java))
        }
    }

    // Lazy, so the fragment manager is read only after the activity exists.
    private val mAdapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun getContentView() = R.layout.layout_tab
    override fun initData() {

    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), ll_back)
        setupTabs()
    }

    override fun setListener() {
        img_back.setOnClickListener { finish() }
    }

    // Pages are added and notifyDataSetChanged is called before setupWithViewPager, so the tab
    // strip is built from a populated adapter.
    private fun setupTabs() {
        mViewPager.adapter = mAdapter
        mAdapter.addData(JsznFragment(),"竞赛指南")
            .addData(CxkcFrament(7),"创新课程")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
