/*
 * Hosts a tabbed screen of three CyTestFragment pages, built with the arguments 1, 2 and 3, behind
 * a scrollable XTabLayout, and is opened through Starter.start with a starting tab index. initView
 * attaches the adapter, fills and notifies it, then binds the tab strip and only then selects the
 * page from the position extra, so the selection lands on pages that already exist.
 */
package com.valdevik.joblib.main.activity.exam

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.CyTestFragment
import kotlinx.android.synthetic.main.layout_tab.*

/**
 * <pre>
 *     Introduction: 测评
 * </pre>
 */
class CyTestActivity : BaseActivity() {

    // Read lazily on first use in initView, and falls back to the first tab, 0, when the extra is
    // absent.
    private val position: Int by lazy { intent.getIntExtra("position", 0)  }

    private val mAdapter: CommonPagerAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab


    }



    companion object Starter{
        fun   start(context: Context, position: Int) {
            var intent = Intent(context, CyTestActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)


        }
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity,ll_back)
        mViewPager.adapter = mAdapter
        mAdapter.addData(CyTestFragment(1), "综合素质测评")
            .addData(CyTestFragment(2), "发展能力测评")
            .addData(CyTestFragment(3), "经营管理测评")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
        mViewPager.currentItem=position
        ll_back.setOnClickListener {
            finish()

        }
    }

}
