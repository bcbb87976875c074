/*
 * Loads one ZcktBean for a video code through HomeApi.workplaceAsync and shows it as two sticky
 * sections, first videos and then exams. initView wires the section layout and adapter, turns off
 * load-more, shows the loading status and hooks retry to initData. setListener hooks
 * pull-to-refresh to initData as well. Each successful response clears and rebuilds the shared
 * sections list and hands it to the adapter, and onComplete stops the refresh spinner.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout
import com.qmuiteam.qmui.widget.section.QMUISection
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JljcSectionBean
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.ZcktBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager

class ZcktFragment() : BaseFragment() {
    /**
     * Only videoCode is written to the arguments bundle, so a fragment re-created through the
     * empty constructor can still read it.
     */
    constructor(typeName: String, videoCode: String) : this() {
        arguments = bundleOf("videoCode" to videoCode)
    }
    /**
     * Read lazily and asserted non-null, so an instance created without the videoCode argument
     * throws the first time initView touches it.
     */
    private val videoCode by lazy { requireArguments().getString("videoCode")!! }
    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    private val mLayoutManager by lazy {
        LinearLayoutManager(mContext)
    }
    private val mAdapter: JljcAdapter by lazy {
        JljcAdapter()
    }
    /**
     * Reused across loads and cleared before each rebuild, so a refresh replaces the two sections
     * rather than adding more.
     */
    val sections = ArrayList<QMUISection<TestInformationHeadBean, JljcSectionBean>>()

    override fun initData() {
        launchNet(
            this,
            api.workplaceAsync(videoCode = videoCode),
            object : RequestCallback<ZcktBean>() {
                override fun onComplete() {
                    super.onComplete()
                    // Ends the pull-to-refresh indicator after a 200 ms delay.
                    requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                        .finishRefresh(200)
                }

                override fun onError(e: RequestException) {
                    super.onError(e)
                    // The error status is the state from which the user can trigger ReLoad, which
                    // calls initData again.
                    requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                        .setStatus(ViewStatusManager.ViewStatus.error)
                }

                override fun handleData(result: ZcktBean) {
                    requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                        .setStatus(ViewStatusManager.ViewStatus.success)
                    sections.clear()
                    // Type 1 takes the videos and type 2 the exams, and both sections start
                    // unfolded.
                    sections.add(buildSection(1, "视频中心", false, result))
                    sections.add(buildSection(2, "试卷中心", false, result))
                    mAdapter.setDataWithoutDiff(sections, false)
                }

            }, scope
        )
    }

    override fun initView() {
        requireView().findViewById<QMUIStickySectionLayout>(R.id.mSectionLayout)
            .setLayoutManager(mLayoutManager)
        requireView().findViewById<QMUIStickySectionLayout>(R.id.mSectionLayout)
            .setAdapter(mAdapter, true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setEnableLoadMore(false)
        requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)
            .setStatus(ViewStatusManager.ViewStatus.loading)
        // Retry from the status view goes through the same initData path as the first load and
        // pull-to-refresh.
        requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)
            .setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
                override fun ReLoad() {
                    initData()
                }
            })
        // The adapter gets the same video code that the request uses.
        mAdapter.setCode(videoCode)
    }

    override fun setListener() {
        // Pull-to-refresh repeats the whole request, since load-more is disabled in initView.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    initData()
                }

            })
    }

    /**
     * The type selects which list of the bean fills the section, and each item gets exactly one
     * non-null payload; e.g. three videos yield three items of type 1 with a null exam. Any type
     * other than 1 or 2 gives a section with a header and no items.
     */
    private fun buildSection(
        type: Int,
        title: String,
        isFold: Boolean,
        bean: ZcktBean
    ): QMUISection<TestInformationHeadBean, JljcSectionBean> {
        val testInformationHeadBean = TestInformationHeadBean(title)
        val list = arrayListOf<JljcSectionBean>()
        when (type) {
            1 -> {
                bean.videos.forEach { video -> list.add(JljcSectionBean(type, null, video)) }
            }
            2 -> {
                bean.exams.forEach { exam ->
                    list.add(JljcSectionBean(type, exam, null))
                }
            }
        }
        return QMUISection<TestInformationHeadBean, JljcSectionBean>(
            testInformationHeadBean, list, isFold
        )
    }

    override fun getLayoutId(): Int {
        // Supplies the layout that holds the section layout, refresh layout and status view used
        // above.
        return R.layout.fragment_zckt
    }
}
