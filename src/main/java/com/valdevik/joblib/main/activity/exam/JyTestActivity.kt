/*
 * Hosts a two-tab screen of JyszFragment and JyfxFragment behind a scrollable XTabLayout, and is
 * opened through Starter.start with the index of the tab to show. In initView the adapter is
 * attached, filled and notified before the tab strip is bound and the page chosen, so setting
 * currentItem refers to pages already in the adapter.
 */
package com.valdevik.joblib.main.activity.exam

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.JyfxFragment
import com.valdevik.joblib.main.fragment.JyszFragment
import kotlinx.android.synthetic.main.layout_tab.*

/**
 * <pre>
 *     Introduction: 测评
 * </pre>
 */
class JyTestActivity : BaseActivity() {

    // Falls back to 0, the first tab, when the extra is absent.
    private val position: Int by lazy { intent.getIntExtra("position", 0)  }

    private val mAdapter: CommonPagerAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab


    }



    companion object Starter{
        fun   start(context: Context, position: Int) {
            var intent = Intent(context, JyTestActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)


        }
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity,ll_back)
        mViewPager.adapter = mAdapter
        mAdapter.addData(JyszFragment(), "就业素养")
            .addData(JyfxFragment(), "职业方向")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
        // Position 0 shows JyszFragment and position 1 shows JyfxFragment, matching the order of
        // the addData calls above.
        mViewPager.currentItem=position
        ll_back.setOnClickListener {
            finish()

        }
    }

}
