/*
 * Shows a three-tab pager for one elite id passed in by start. Each EliteFragment page gets the
 * same eliteId plus its own type code. The XTabLayout is bound to the pager after the pages are
 * added. With no id, the screen still gets its status-bar padding but has no pages and no back
 * handler.
 */
package com.valdevik.joblib.main.activity.elite

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.fragment.EliteFragment

/**
 * 标签页: [0 创业解析, 001 谈创业, 002 精英感悟]
 */
class EliteActivity : BaseActivity() {
    companion object {
        fun start(context: Context, eliteId: String) {
            context.startActivity(Intent(context, EliteActivity::class.java).apply {
                putExtra("eliteId", eliteId)
            })
        }
    }

    /**
     * Null when the extra is missing. TextUtils.isEmpty treats null and "" the same, so both cases
     * take the early return.
     */
    private val eliteId by lazy {
        intent.getStringExtra("eliteId")
    }

    private val mAdapter: CommonPagerAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.ll_back))
        // 有 eliteId 才正常显示界面，否则啥也没有
        if (TextUtils.isEmpty(eliteId)) {
            return
        }

        // The tabs and the back click are wired only once the id check has passed.
        setupTabs()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun getContentView(): Int = R.layout.layout_tab

    private fun setupTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter

        // The type codes "0", "001" and "002" pair with the tab labels in the order they are
        // added. notifyDataSetChanged is needed because the adapter was attached to the pager
        // before these pages existed.
        mAdapter
            .addData(EliteFragment(eliteId, "0"), "创业解析")
            .addData(EliteFragment(eliteId, "001"), "谈创业")
            .addData(EliteFragment(eliteId, "002"), "精英感悟")
            .notifyDataSetChanged()

        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
