/*
 * Builds a three-page tab screen on the shared layout_tab layout. initView pads the ll_back header
 * and then calls setupTabs. setupTabs fills the lazily built pager adapter with three fragments
 * and their title strings, then links the XTabLayout to the same ViewPager. The back image in that
 * header finishes the activity. Nothing is loaded here; any data loading is left to the page
 * fragments.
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
import com.valdevik.joblib.main.fragment.MqjxFragment
import com.valdevik.joblib.main.fragment.QzmqFragment
import com.valdevik.joblib.main.fragment.QzzhFragment

class MqglActivity: BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MqglActivity::class.java))
        }
    }

    /**
     * Built on supportFragmentManager and created on first use in setupTabs, which gives the
     * ViewPager one adapter instance for its whole life.
     */
    private val mAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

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
        // The adapter is attached and filled before the tab strip is linked to the pager, and
        // notifyDataSetChanged reports the three added pages. Each addData call returns the
        // adapter, which lets the calls chain.
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        mAdapter.addData(MqjxFragment(), "名企解析")
            .addData(QzmqFragment(), "求职名企")
            .addData(QzzhFragment(), "求职知乎").notifyDataSetChanged()
        findViewById<XTabLayout>(R.id.xTabLayout)
            .setupWithViewPager(findViewById(R.id.mViewPager))
        // Scrollable mode lets tabs scroll sideways instead of squeezing into the screen width.
        findViewById<XTabLayout>(R.id.xTabLayout)
            .setTabMode(XTabLayout.MODE_SCROLLABLE)
    }
}
