/*
 * Shows a pager of hot-topic pages with a scrollable tab strip. There is one page per title in
 * topicTitles, in list order, and each page is a HotTopicFrament built with its title.
 */
package com.valdevik.joblib.main.activity

import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.main.fragment.HotTopicFrament
import kotlinx.android.synthetic.main.activity_hot_topic.*

class JyHotTopicActivity : BaseActivity() {

    private val mAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    private val topicTitles = arrayListOf<String>(
        "就业环境", "职业规划", "就业信息", "简历指导",
        "求职礼仪", "面试技巧", "薪酬谈判", "职场适应",
        "职业素养", "职场礼仪", "权益保障", "职场精英"
    )

    override fun getContentView(): Int {
        return R.layout.activity_hot_topic
    }


    override fun initView() {
        setToolbar("热门话题", true)
        setupViewPager()
    }

    private fun setupViewPager() {
        // Pages are added and the adapter is notified before the tabs are linked, so the tab strip
        // is built from the filled adapter.
        mViewPager.adapter = mAdapter
        topicTitles.forEach {
            mAdapter.addData(HotTopicFrament(it),it)
        }
        mAdapter.notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        // Twelve titles are too many for fixed tabs, so the strip scrolls.
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
