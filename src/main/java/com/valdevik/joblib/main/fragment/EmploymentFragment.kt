/*
 * Displays a scrolling list of hot topics below a header that holds an image banner and a grid of
 * shortcut links. initView builds the header from headView, attaches it to the list and routes
 * both pull-to-refresh and the status view's reload to initData. initData posts a JSON request
 * and, on success, stops the refresh indicator and swaps in the returned topics. onStart and
 * onStop start and stop the banner with the fragment's visibility, and setListener wires each
 * header view to the screen it opens.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JyRmhtBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.activity.JlktActivity
import com.valdevik.joblib.main.activity.JyBigDataActivity
import com.valdevik.joblib.main.activity.JyHotTopicActivity
import com.valdevik.joblib.main.activity.JyjnActivity
import com.valdevik.joblib.main.activity.JyxxActivity
import com.valdevik.joblib.main.activity.MqglActivity
import com.valdevik.joblib.main.activity.MsktActivity
import com.valdevik.joblib.main.activity.ZcktActivity
import com.valdevik.joblib.main.activity.ZszxActivity
import com.valdevik.joblib.main.activity.ZyjxActivity
import com.valdevik.joblib.main.activity.exam.JyTestActivity
import com.valdevik.joblib.main.adapter.EmploymentAdapter
import com.valdevik.joblib.main.adapter.HomeBannerAdapter
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

//就业发展
class EmploymentFragment : BaseFragment() {
    /**
     * Local drawable ids the banner pages through in list order; no network images are involved.
     */
    private val bannerImages = arrayListOf(
            R.mipmap.j_banner01,
            R.mipmap.j_banner02,
            R.mipmap.j_banner03,
            R.mipmap.j_banner04
    )
    /**
     * Created on first use, so no Retrofit service is built until initData runs.
     */
    private val api by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }
    /**
     * Inflated once with no parent and reused as the adapter header, so every findViewById call in
     * this class reaches the same banner and shortcut views.
     */
    private val headView by lazy {
        View.inflate(mContext,R.layout.head_banner,null)
    }
    private val adapter by lazy {
        EmploymentAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun hasToolbar(): Boolean = true

    override fun initData() {
        // The request body is this object serialized to a JSON string, asking for page 1 with at
        // most 3 topics.
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", 1)
        params.put("gambit", "")
        params.put("typeCode","JY0105")
        params.put("limit", 3)
        // The call runs in the fragment's scope, and handleData receives the parsed list only when
        // the request succeeds.
        launchNet(this, api.getHotGambitAsync(params.toString()), object : RequestCallback<List<JyRmhtBean>>() {
            override fun handleData(result: List<JyRmhtBean>) {
                // Stops the pull-to-refresh spinner that a swipe started.
                this@EmploymentFragment.mSmartRefreshLayout.finishRefresh()
                // Clearing first lets a refresh or reload replace the topics instead of appending.
                adapter.data.clear()
                adapter.addData(result)
            }
        },scope)
    }

    private fun setupBanner() {
        // Typed lookup so the adapter matches the banner's generic parameters; the configuration
        // below reuses the same view through a wildcard type.
        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner)
            .setAdapter(HomeBannerAdapter(bannerImages,-1))
        headView.findViewById<Banner<*, *>>(R.id.banner)
            .setOrientation(Banner.HORIZONTAL)
            .setIndicator(CircleIndicator(activity))
            .setIndicatorSelectedColorRes(R.color.white)
            .setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(10f).toInt()))
    }

    override fun initView() {
        setToolbar(getString(R.string.employment))
        setupBanner()
        // The adapter must be attached before the header is added so the header rows go into this
        // list.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        adapter.addHeaderView(headView)
        // Only the first page is ever requested, so pulling up to load more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }
        // The status view's reload action reruns the same request as pull-to-refresh.
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {

            override fun ReLoad() {
                initData()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay runs only while the fragment is started; onStop pauses it.
        headView.findViewById<Banner<*, *>>(R.id.banner).start()
    }

    override fun onStop() {
        super.onStop()
        headView.findViewById<Banner<*, *>>(R.id.banner).stop()
    }

    override fun setListener() {
        headView.findViewById<TextView>(R.id.tv_jyjn).setOnClickListener { JyjnActivity.start(mContext) }
        // The tv_zycp and rl_sz entries both open JyTestActivity with 0, while rl_fx passes 1.
        headView.findViewById<TextView>(R.id.tv_zycp).setOnClickListener { JyTestActivity.start(mContext,0) }
        headView.findViewById<TextView>(R.id.tv_dsj).setOnClickListener { JyBigDataActivity.launcher.start(mContext,0) }
        headView.findViewById<RelativeLayout>(R.id.rl_sz).setOnClickListener { JyTestActivity.start(mContext,0) }
        headView.findViewById<TextView>(R.id.tv_zszx).setOnClickListener { ZszxActivity.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_jyxx).setOnClickListener { JyxxActivity.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_mqgl).setOnClickListener { MqglActivity.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_zyjx).setOnClickListener { ZyjxActivity.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_jlkt).setOnClickListener { JlktActivity.launcher.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_mskt).setOnClickListener { MsktActivity.start(mContext) }
        headView.findViewById<TextView>(R.id.tv_zckt).setOnClickListener { ZcktActivity.start(mContext) }
        headView.findViewById<RelativeLayout>(R.id.rl_fx).setOnClickListener { JyTestActivity.start(mContext,1) }
        // The host activity is required here, so this shortcut works only while the fragment is
        // attached.
        headView.findViewById<TextView>(R.id.tv_more).setOnClickListener { requireActivity().startActivity<JyHotTopicActivity>() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
