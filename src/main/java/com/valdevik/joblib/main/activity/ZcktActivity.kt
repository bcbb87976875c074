/*
 * Hosts four ZcktGroupFragment pages in a ViewPager with a scrollable tab strip above it. initView
 * pads the header for the status bar and then builds the pager. setListener makes the back image
 * close the screen.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.ZcktGroupFragment
import kotlinx.android.synthetic.main.layout_tab.*

class ZcktActivity : BaseActivity() {

    // Built lazily with the activity's supportFragmentManager, the first time setupViewPager
    // touches it.
    private val mAdapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    private fun setupViewPager() {
        // The chained addData calls end in notifyDataSetChanged, so the pager picks up all four
        // pages even though the adapter was attached while empty.
        mViewPager.adapter = mAdapter
        // Each constructor argument 0 to 3 matches that fragment's tab position.
        mAdapter.addData(ZcktGroupFragment(0), "职场适应")
            .addData(ZcktGroupFragment(1), "岗位技能提升")
            .addData(ZcktGroupFragment(2), "职场能力提升")
            .addData(ZcktGroupFragment(3), "劳动权益保障")
            .notifyDataSetChanged()
        // Runs after the pages are added so the tabs are built from the filled adapter and its
        // titles.
        xTabLayout.setupWithViewPager(mViewPager)
        // Scrollable mode lets the tab strip scroll horizontally when the tab titles don't all fit
        // on screen.
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), ll_back)
        setupViewPager()
    }

    override fun initData() {

    }

    override fun setListener() {
        img_back.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ZcktActivity::class.java))
        }
    }
}
