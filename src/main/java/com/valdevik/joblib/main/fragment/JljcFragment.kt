/*
 * Loads interview material for one type name and shows it as a two-section list: a video section
 * and an exam section, each under its own header. initData sends the request. On success it marks
 * the status view as success and rebuilds both sections from the same response. On error it marks
 * the status view as error, and on completion it ends the refresh animation. Pull-to-refresh and
 * the status view's reload hook both simply call initData again.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.section.QMUISection
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JljcBean
import com.valdevik.joblib.bean.JljcSectionBean
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager
import kotlinx.android.synthetic.main.fragment_jljc.*

/**
 * 视频中心与试卷中心两组内容的分段列表
 */
class JljcFragment() : BaseFragment() {
    // Stores the values in the arguments bundle rather than in fields, because Android recreates
    // fragments through the no-argument constructor and only the bundle survives.
    constructor(typeName: String, videoCode: String) : this() {
        arguments = bundleOf("typeName" to typeName, "videoCode" to videoCode)
    }
    // Read lazily on first use: requireArguments throws if no bundle was set, and the non-null
    // assertion throws if the key is absent, so the fragment must be built through the
    // two-argument constructor.
    private val typeName by lazy { requireArguments().getString("typeName")!! }
    private val videoCode by lazy { requireArguments().getString("videoCode")!! }
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    // Holds the sections handed to the adapter; it is refilled in place on every successful load.
    val sections = ArrayList<QMUISection<TestInformationHeadBean, JljcSectionBean>>()
    private val layoutManager by lazy {
        LinearLayoutManager(mContext)
    }
    private val jljcAdapter by lazy {
        JljcAdapter()
    }

    override fun initData() {
        launchNet(this,
            api.getInterviewAsync(typeName = typeName),
            object : RequestCallback<JljcBean>() {
                override fun handleData(data: JljcBean) {
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                    // Clearing first makes a refresh replace the list rather than append to it, so
                    // after any number of reloads there are still exactly two sections.
                    sections.clear()
                    sections.add(buildSection(1, "视频中心", false, data))
                    sections.add(buildSection(2, "试卷中心", false, data))
                    jljcAdapter.setDataWithoutDiff(sections, false)
                }

                override fun onComplete() {
                    super.onComplete()
                    // Ends the pull-to-refresh animation 200 ms later, whether the request
                    // succeeded or failed.
                    mSmartRefreshLayout.finishRefresh(200)
                }

                override fun onError(ex: RequestException) {
                    super.onError(ex)
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
                }
            },
            scope
        )
    }

    override fun initView() {
        mSectionLayout.setLayoutManager(layoutManager)
        mSectionLayout.setAdapter(jljcAdapter, true)
        mSmartRefreshLayout.setEnableLoadMore(false)
        // Shows the loading state until handleData or onError switches it to success or error.
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            override fun ReLoad() {
                initData()
            }
        })
        jljcAdapter.setCode(videoCode)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_jljc
    }

    override fun setListener() {
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                initData()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Turns one response into one section, where type picks the source list. Type 1 wraps each
    // interviewVideo entry with a null exam slot, and type 2 wraps each interviewExam entry with a
    // null video slot. Any other type gives an empty item list. For example, a response with 3
    // videos and 2 exams yields a video section of 3 items and an exam section of 2.
    private fun buildSection(
        type: Int,
        header: String,
        isFold: Boolean,
        data: JljcBean
    ): QMUISection<TestInformationHeadBean, JljcSectionBean> {
        val head = TestInformationHeadBean(header)
        val part = ArrayList<JljcSectionBean>()
        when (type) {
            1 -> {
                data.interviewVideo.forEach {
                    part.add(JljcSectionBean(type, null, it))
                }
            }
            2 -> {
                data.interviewExam.forEach {
                    part.add(JljcSectionBean(type, it, null))
                }
            }
        }
        // The callers pass isFold false, so both sections start expanded.
        return QMUISection(head, part, isFold)
    }
}
