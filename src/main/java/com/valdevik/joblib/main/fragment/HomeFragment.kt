/*
 * Home screen made of a banner header of three bundled images above a RecyclerView. The list
 * sections are filled by three chained network calls. initData clears the adapter and starts
 * loadEliteList. Each successful call inserts its sections and then starts the next call, so the
 * fixed insert positions stay valid. Pull-to-refresh and the status view's reload both rerun
 * initData, and the banner autoplays only between onStart and onStop.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.bean.HomeBean
import com.valdevik.joblib.bean.HomeCourseBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.adapter.HomeAdapter
import com.valdevik.joblib.main.adapter.HomeBannerAdapter
import org.json.JSONObject

class HomeFragment : BaseFragment() {
    /**
     * Local mipmap image ids handed to the banner adapter. No network image is used for the
     * banner.
     */
    private val banners = arrayListOf(
        R.mipmap.banner1,
        R.mipmap.banner2,
        R.mipmap.banner3
    )
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val headView by lazy { View.inflate(mContext, R.layout.head_home, null) }
    private val homeAdapter by lazy { HomeAdapter() }
    /**
     * Last step of the chain. It inserts at data positions 3 to 5, which exist only after
     * loadEmploymentCourses has filled positions 1 and 2. The first arguments of the HomeBean
     * items then run 1, 2, 4, 3, 5, 6.
     */
    private fun loadCourses() {
        launchNet(
            api.getCyCourseAsync(page = 1),
            object : RequestCallback<List<HomeCourseBean>>() {
                override fun handleData(result: List<HomeCourseBean>) {
                    // Only this section carries course data. HomeBean(5) and HomeBean(6) below are
                    // added with no payload.
                    val homeBean = HomeBean(3, course = result)
                    homeAdapter.addData(3, homeBean)
                    homeAdapter.addData(4, HomeBean(5))
                    homeAdapter.addData(5, HomeBean(6))
                    view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                        .setStatus(ViewStatusManager.ViewStatus.success)
                }

                override fun onError(error: RequestException) {
                    super.onError(error)
                    if (view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager) != null) {
                        view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                            ?.setStatus(ViewStatusManager.ViewStatus.error)
                    }
                }
            },
            scope
        )
    }

    /**
     * First step of the chain. On success the elite list goes to position 0 and the next request
     * starts. On failure the chain stops, so the refresh indicator is finished here as well.
     */
    private fun loadEliteList() {
        launchNet(api.eliteAsync(page = 1), object : RequestCallback<List<EliteBean>>() {
                override fun handleData(result: List<EliteBean>) {
                    homeAdapter.addData(0, HomeBean(1, result))
                    loadEmploymentCourses()
                }

                override fun onError(error: RequestException) {
                    super.onError(error)
                    if (view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager) != null) {
                        view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                            ?.setStatus(ViewStatusManager.ViewStatus.error)
                    }
                    view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                        .finishRefresh()
                }
            }, scope)
    }

    /**
     * Second step of the chain. Its body is a JSON string built from the stored token and account,
     * plus fixed paging values.
     */
    private fun loadEmploymentCourses() {
        launchNet(api.employmentCourseAsync(JSONObject().apply {
            put("token", UserPrefs.token)
            put("account", UserPrefs.account)
            put("page", 1)//页码
            put("videoCode", "")
            put("limit", 4)
        }.toString()), object : RequestCallback<List<HomeCourseBean>>() {
            override fun handleData(result: List<HomeCourseBean>) {
                // The same result list feeds two sections, at positions 1 and 2, with different
                // HomeBean first arguments.
                homeAdapter.addData(1, HomeBean(2, course = result))
                homeAdapter.addData(2, HomeBean(4, course = result))
                // The status is set to success here, before loadCourses runs, so the list appears
                // even if the last request fails. A later error still switches the status to
                // error.
                view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    .setStatus(ViewStatusManager.ViewStatus.success)

                loadCourses()
            }

            // The refresh indicator is finished when this request completes, without waiting for
            // loadCourses.
            override fun onComplete() {
                super.onComplete()
                view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    .finishRefresh()
            }

            override fun onError(error: RequestException) {
                if (view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager) != null) {
                    view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                        ?.setStatus(ViewStatusManager.ViewStatus.error)
                }
            }

        }, scope)
    }

    private fun initBanner() {
        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner)
            .setAdapter(HomeBannerAdapter(banners, -1)).apply {
                setOrientation(Banner.HORIZONTAL)
                this.setIndicator(CircleIndicator(activity))
                this.setIndicatorSelectedColorRes(R.color.white)
                // The 10 dp indicator margin is converted to pixels before it is passed to the
                // banner.
                this.setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(10f).toInt()))
            }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun initData() {
        // The adapter is cleared first so that the inserts at fixed positions start again from an
        // empty list on every refresh or reload.
        homeAdapter.data.clear()
        homeAdapter.notifyDataSetChanged()
        loadEliteList()
    }

    override fun initView() {
        setToolbar(getString(R.string.home))
        initBanner()
        // The view starts in the loading state. Only a successful employment or course request
        // switches it to success.
        view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
            .setStatus(ViewStatusManager.ViewStatus.loading)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.context)
            adapter = homeAdapter
        }
        homeAdapter.addHeaderView(headView)
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).apply {
            // Load-more is turned off because every request asks only for page 1.
            setEnableLoadMore(false)
            setOnRefreshListener {
                initData()
            }
        }
        view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
            .setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
                override fun ReLoad() {
                    initData()
                }
            })
    }

    override fun hasToolbar() = true

    override fun onStart() {
        super.onStart()
        // Banner autoplay runs while the fragment is started and is stopped in onStop, so it does
        // not run while the screen is not visible.
        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner).start()
    }

    override fun onStop() {
        super.onStop()
        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner).stop()
    }
}
