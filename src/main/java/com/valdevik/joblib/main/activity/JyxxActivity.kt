/*
 * Shows three fragment pages under a scrollable tab bar and closes on the back button. initView
 * pads the header for the status bar and builds the tabs, while initData loads nothing.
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
import com.valdevik.joblib.main.fragment.SxxxFragment
import com.valdevik.joblib.main.fragment.XjhFragment
import com.valdevik.joblib.main.fragment.ZpxxFragment

/** JyxxActivity就业信息
 */
class JyxxActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            // No extras are passed, so the tabs are the same on every launch.
            context.startActivity(Intent(context, JyxxActivity::class.java))
        }
    }

    /**
     * Created on first use in initTabs, with the support FragmentManager.
     */
    private val mAdapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun getContentView() = R.layout.layout_tab

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity, findViewById<LinearLayout>(R.id.ll_back))
        initTabs()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    private fun initTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        // The order of these calls sets the tab order; the strings are the tab titles.
        mAdapter.addData(XjhFragment(), "宣讲会")
            .addData(ZpxxFragment(), "招聘信息")
            .addData(SxxxFragment(), "实习信息")
            .notifyDataSetChanged()
        // Linked after notifyDataSetChanged so the tab bar picks up all three titles; scrollable
        // mode lets the tabs grow wider than the screen.
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
