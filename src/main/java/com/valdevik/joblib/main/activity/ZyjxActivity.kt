/*
 * Shows a two-tab pager screen. A lazily built CommonPagerAdapter is attached to the ViewPager,
 * filled with two ZyjxFragment pages, and then the XTabLayout is bound to that pager so the tabs
 * follow the pages. The top bar gets status-bar padding, and its back image closes the activity.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.ZyjxFragment

/**
 * 专业解析
 */
class ZyjxActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, since it needs no arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ZyjxActivity::class.java))
        }
    }

    private val mAdapter: CommonPagerAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity, findViewById<LinearLayout>(R.id.ll_back))
        setupTabs()
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun getContentView(): Int = R.layout.layout_tab

    private fun setupTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter

        // Pages are added in this order, so the first tab is the 本科专业 page. notifyDataSetChanged
        // is needed because the adapter was attached to the pager before these pages existed.
        mAdapter
            .addData(ZyjxFragment("bk"), "本科专业")
            .addData(ZyjxFragment("zk"), "专科专业")
            .notifyDataSetChanged()

        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        // Scrollable mode lets the tabs keep their width instead of being squeezed to fit.
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
