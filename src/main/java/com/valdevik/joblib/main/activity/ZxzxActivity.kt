/*
 * Shows five ZxzxFrament pages under a scrollable tab strip, with a back button that closes the
 * screen. The pager is bound to its adapter before the fragments are added. The tab layout is
 * linked to the pager only after the pages exist. It shares the layout_tab layout with
 * ZszxActivity but sets up no tab listener or popup.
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
import com.valdevik.joblib.main.fragment.ZxzxFrament

class ZxzxActivity : BaseActivity() {

    private val adapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, ZxzxActivity::class.java))
        }
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    override fun initData() {

    }

    private fun initTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        // Fragment i is paired with the i-th title, and notifyDataSetChanged runs once after all
        // five pages are added.
        adapter.addData(ZxzxFrament(0), "创业24h")
            .addData(ZxzxFrament(1), "行业头条")
            .addData(ZxzxFrament(2), "法律")
            .addData(ZxzxFrament(3), "法规")
            .addData(ZxzxFrament(4), "政策解读")
            .notifyDataSetChanged()
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity, findViewById<LinearLayout>(R.id.ll_back))
        initTabs()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

    }

}
