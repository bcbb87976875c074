/*
 * Shows a screen with a scrollable tab strip over a ViewPager holding two resume-related
 * fragments. initView pads the header below the status bar, then setupTabs attaches the lazily
 * built adapter, registers both pages with their titles and links the tab layout last.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.JljcFragment
import com.valdevik.joblib.main.fragment.JlzdFragment
import kotlinx.android.synthetic.main.layout_tab.*

class JlktActivity : BaseActivity() {
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, JlktActivity::class.java))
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
        // The second page receives a title string and a code string through its constructor,
        // passed exactly as written.
        mAdapter.addData(JlzdFragment(),"简历指导")
            .addData(JljcFragment("简历制作技巧","jv06"),"简历教程")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
