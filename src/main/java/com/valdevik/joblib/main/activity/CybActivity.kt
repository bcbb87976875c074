/*
 * Shows three swipeable tabs inside the shared tab layout: one CtsjFrament page and two CyjFrament
 * pages. start opens the screen from any Context. initView pads the back bar and then fills the
 * pager. setListener closes the screen when the back image is tapped.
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
import com.valdevik.joblib.main.fragment.CyjFrament

import com.valdevik.joblib.main.fragment.CtsjFrament

class CybActivity : BaseActivity(){
    companion object {
        fun start(mContext: Context) {
            val intent = Intent(mContext, CybActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun initView() {
        val mActivity = getActivity()
        val ll_back = findViewById<LinearLayout>(R.id.ll_back)
        StatusBarUtil.setPaddingSmart(mActivity, ll_back)

        setupViewPager()
    }

    private fun setupViewPager() {
        val pager = findViewById<ViewPager>(R.id.mViewPager)
        pager.adapter = mAdapter
        // The two CyjFrament pages differ only by the integer passed in. The addData calls chain,
        // and notifyDataSetChanged runs once after all three pages are added.
        mAdapter.addData(CtsjFrament(), "创投事件")
            .addData( CyjFrament(1), "创业家")
            .addData(CyjFrament(2), "小败局").notifyDataSetChanged()
        // Linked only after the adapter holds its pages, so the tab bar is built from the three
        // titles. Scrollable mode lets the tabs be wider than the screen.
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }
    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun getContentView(): Int = R.layout.layout_tab
}
