/*
 * Shows exam entries for code "JY0302" from ExamApi as a two-column grid on a tinted, padded
 * background. Refresh and load-more are off, so loadData fetches the full list once and appends
 * it. The callback also receives the refresh layout and marks the status view as success or error.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.ExamApi
import com.valdevik.joblib.bean.JyTestListBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.adapter.JyszTestAdapter

class JyszFragment : BaseListFragment() {
    private val api: ExamApi by lazy {
        RetrofitClient.getInstance().create(ExamApi::class.java)
    }
    private val adapter = JyszTestAdapter()
    override fun getAdapter() = adapter

    override fun initViewAfterView() {
        super.initViewAfterView()
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_color))
        // 5 dp is converted to pixels for the screen density, for example 10 px at density 2.0.
        // The same value pads all four sides of the list.
        val dp2px = ConvertUtils.dp2px(5f)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).setPadding(dp2px, dp2px, dp2px, dp2px)
    }

    override fun layoutManager(): GridLayoutManager {
        // With two columns, item i lands in column i % 2, so five items fill three rows and leave
        // the last row half empty.
        return GridLayoutManager( mContext,2)
    }

    override fun loadData(refresh: Boolean) {
        // Rows are appended without clearing, and the refresh flag goes unused. A single fetch is
        // expected, since paging and pull-to-refresh are off.
        launchNet(api.getExamByTypeCPAsync("JY0302"), object : RequestCallback<List<JyTestListBean>>(
            refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        ) {
            override fun handleData(data: List<JyTestListBean>) {

                // view!! assumes the fragment still has its view when the response arrives.
                view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    .setStatus(ViewStatusManager.ViewStatus.success)
                adapter.addData(data)
            }

            // onError does not call super, so the failure appears only as the error status.
            override fun onError(e: RequestException) {
                view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    ?.setStatus(ViewStatusManager.ViewStatus.error)
            }

        }, scope)
    }

    override var openloadMore = false

    override var openRefresh = false

}
