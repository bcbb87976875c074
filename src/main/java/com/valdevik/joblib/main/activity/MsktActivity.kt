/*
 * Shows four pages of the same JljcFragment type in a swipeable tab screen on the shared
 * layout_tab layout. initView pads the ll_back header and calls setupTabs. setupTabs attaches the
 * lazily built adapter to the ViewPager, adds the pages and notifies it, then links the XTabLayout
 * to that pager. The back image finishes the activity.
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
import com.valdevik.joblib.main.fragment.JljcFragment

class MsktActivity: BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MsktActivity::class.java))
        }
    }

    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), findViewById<LinearLayout>(R.id.ll_back))
        setupTabs()
    }

    private fun setupTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        // Each page gets its own JljcFragment built from a title and a code string. The same title
        // is passed to the adapter, so the page and its tab carry matching text.
        mAdapter.addData(JljcFragment("笔试准备", "jv0701"), "笔试准备")
            .addData(JljcFragment("求职礼仪", "jv0702"), "求职礼仪")
            .addData(JljcFragment("面试技巧", "jv0703"), "面试技巧")
            .addData(JljcFragment("薪酬谈判", "jv0704"), "薪酬谈判").notifyDataSetChanged()
        findViewById<XTabLayout>(R.id.xTabLayout)
            .setupWithViewPager(findViewById(R.id.mViewPager))
        // Scrollable mode lets the four tabs scroll sideways rather than share the screen width.
        findViewById<XTabLayout>(R.id.xTabLayout)
            .setTabMode(XTabLayout.MODE_SCROLLABLE)
    }
}
