/*
 * Shows four tabbed pages in a ViewPager: one CityBigDataFragment, then JyBigDataFragment
 * instances built with 1, 2 and 3. The tabs are bound to the pager, and the page shown first is
 * the position passed to start. The back image closes the screen.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.CityBigDataFragment
import com.valdevik.joblib.main.fragment.JyBigDataFragment
import kotlinx.android.synthetic.main.layout_tab.*

class JyBigDataActivity : BaseActivity() {

    private val position by lazy {
        // The default 0 selects the first page. The index follows the order of the addData calls,
        // so 2 opens the third tab.
        intent.getIntExtra("position", 0)
    }

    private val mAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    private fun initViewPager() {
        mViewPager.adapter = mAdapter
        // All four pages are added before notifyDataSetChanged, so the adapter reports its full
        // count before the tab layout reads it.
        mAdapter.addData(CityBigDataFragment(0), "城市")
            .addData(JyBigDataFragment(1), "行业")
            .addData(JyBigDataFragment(2), "职位")
            .addData(JyBigDataFragment(3), "就业需求")
            .notifyDataSetChanged()
        // Tabs are built from the adapter's pages and titles, so this has to run after the adapter
        // is filled.
        xTabLayout.setupWithViewPager(mViewPager)
        xTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE)
        // The page is selected after the tabs are bound, so the highlighted tab matches the start
        // page.
        mViewPager.currentItem=position
    }

    companion object launcher {
        fun start(context: Context, position: Int) {
            val intent = Intent(context, JyBigDataActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.layout_tab

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this, ll_back)
        initViewPager()
        img_back.setOnClickListener {
            finish()
        }
    }

}
