/*
 * Builds the entrepreneurship tab as one list: a header with an image banner and entry buttons
 * sits above six fixed classify rows. initView wires the list, attaches the header and sends both
 * pull-to-refresh and the status manager's reload to initData, which rebuilds the rows locally
 * with no network call. Banner autoplay follows the fragment's start and stop. setListener maps
 * each header button to the screen it opens, and the test buttons pass a numeric mode to that
 * screen.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.SwClassifyBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.activity.AljxActivity
import com.valdevik.joblib.main.activity.CxghActivity
import com.valdevik.joblib.main.activity.CybActivity
import com.valdevik.joblib.main.activity.CyktActivity
import com.valdevik.joblib.main.activity.HlwActivity
import com.valdevik.joblib.main.activity.ZxzxActivity
import com.valdevik.joblib.main.activity.exam.CyTestActivity
import com.valdevik.joblib.main.adapter.HomeBannerAdapter
import com.valdevik.joblib.main.adapter.SwClassifyAdapter
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.head_cy.view.*

class EntrepreneurshipFragment :BaseFragment(){
    // Local mipmap resource ids handed to the banner adapter in this order.
    private val bannerImages = arrayListOf(
        R.mipmap.c_banner01,
        R.mipmap.c_banner02,
        R.mipmap.c_banner03,
        R.mipmap.c_banner04
    )
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    // Returns true; initView then sets the toolbar title.
    override fun hasToolbar(): Boolean {
        return true
    }
    // Header holding the banner and the entry buttons
    private val headView by lazy {
        // Inflated with no parent because addHeaderView in initView attaches it; being lazy, it is
        // created on first use.
        View.inflate(mContext, R.layout.head_cy, null)
    }
    private val adapter by lazy {
        SwClassifyAdapter()
    }
    private fun initBanner() {
        // The typed findViewById fixes Banner's generic parameters to Int images and
        // HomeBannerAdapter; the chain below then reaches the same view through the synthetic
        // accessor.
        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner).setAdapter(HomeBannerAdapter(bannerImages, -1))
        headView.banner
            .setOrientation(Banner.HORIZONTAL)
            .setIndicator(CircleIndicator(activity))
            .setIndicatorSelectedColorRes(R.color.white)
            .setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(10f).toInt()))
    }
    // Clears the data, then re-adds all six rows, so repeated refreshes or reloads never duplicate
    // them; ids 0 to 5 follow the order added. The refresh indicator closes after a 100 ms delay
    // because there is no request to wait on.
    override fun initData() {
        adapter.data.clear()
        adapter.addData(SwClassifyBean(0,"\u7a0e\u52a1\u767b\u8bb0",R.mipmap.swdj))
        adapter.addData(SwClassifyBean(1,"\u7a0e\u52a1\u8ba4\u5b9a",R.mipmap.swrd))
        adapter.addData(SwClassifyBean(2,"\u53d1\u7968\u7ba1\u7406",R.mipmap.fpgl))
        adapter.addData(SwClassifyBean(3,"\u7eb3\u7a0e\u7533\u62a5",R.mipmap.nssb))
        adapter.addData(SwClassifyBean(4,"\u4f18\u60e0\u529e\u7406",R.mipmap.yhbl))
        adapter.addData(SwClassifyBean(5,"\u8bc1\u660e\u529e\u7406",R.mipmap.zmbl))
        mSmartRefreshLayout.finishRefresh(100)
    }

    override fun initView() {
        setToolbar(getString(R.string.entrepreneurship))
        initBanner()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        // The header takes the first position, so the six rows appear below the banner and
        // buttons.
        adapter.addHeaderView(headView)
        // Load-more is off because the rows are a fixed local list with no further pages.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener{
            initData()
        }
        // A reload from the status view reuses the same local rebuild as pull-to-refresh.
        mViewStatusManager.setStatusChangeListener(object :ViewStatusManager.StatusChangeListener{
            override fun ReLoad() {
                initData()
            }
        })

    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the fragment is started; onStop pauses it so it does not keep
        // cycling off screen.
        headView.banner.start()
    }

    override fun onStop() {
        super.onStop()
        headView.banner.stop()
    }

    // Every listener is on a view inside headView, and reaching it there inflates the header if
    // needed. The test screen gets 0 from both tv_cpzx and cyzhszcp, and 1 and 2 from the other
    // two test buttons.
    override fun setListener() {
        headView.tv_cykt.setOnClickListener {
            CyktActivity.start(mContext)
        }
        headView.tv_cpzx.setOnClickListener {
            CyTestActivity.start(mContext,0)
        }
        headView.tv_hlw.setOnClickListener {
            HlwActivity.launcher.start(mContext)
        }
        headView.tv_zxzx.setOnClickListener {
            ZxzxActivity.start(mContext)
        }
        headView.tv_aljx.setOnClickListener {
            AljxActivity.start(mContext)
        }
        headView.tv_cxgh.setOnClickListener {
            CxghActivity.start(mContext)
        }
        headView.tv_cyb.setOnClickListener {
            CybActivity.start(mContext)
        }
        headView.cyzhszcp.setOnClickListener {
            CyTestActivity.start(mContext,0)
        }
        headView.cyfznlcp.setOnClickListener {
            CyTestActivity.start(mContext,1)
        }
        headView.cyjyglzscp.setOnClickListener {
            CyTestActivity.start(mContext,2)
        }
    }
}
