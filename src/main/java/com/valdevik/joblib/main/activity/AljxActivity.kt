/*
 * Opens a two-page tabbed screen, with a case list from AljxFrament(0) and an elite list from
 * EliteListFragment, and scrollable tabs bound to the pager. initView applies status bar padding,
 * then builds the pager; the back icon closes the activity.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.AljxFrament
import com.valdevik.joblib.main.fragment.EliteListFragment
import kotlinx.android.synthetic.main.layout_tab.*

class AljxActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AljxActivity::class.java))
        }
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    private fun setupViewPager() {
        // The lazy adapter is created here on first use and attached while still empty.
        // notifyDataSetChanged, called after both addData calls, tells the pager about the new
        // pages.
        mViewPager.adapter = adapter
        adapter
            .addData(AljxFrament(0), "创业创新案例")
            .addData(EliteListFragment(), "创业创新精英")
            .notifyDataSetChanged()

        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), ll_back)
        setupViewPager()
    }

    override fun setListener() {
        img_back.setOnClickListener {
            finish()
        }
    }

    private val adapter by lazy { CommonPagerAdapter(supportFragmentManager) }
}
