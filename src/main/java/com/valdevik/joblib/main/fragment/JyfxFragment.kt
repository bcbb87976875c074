/*
 * Shows a single, non-paged list of exam entries for code "JY0301" from ExamApi, on a tinted
 * background. The overridden flags switch off refresh and load-more, so loadData fetches the whole
 * list once. Success or failure is shown through the view status manager.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.valdevik.joblib.main.adapter.JyfxTestAdapter

class JyfxFragment : BaseListFragment() {
    private val api: ExamApi by lazy {
        RetrofitClient.getInstance().create(ExamApi::class.java)
    }
    private val adapter = JyfxTestAdapter()
    override fun getAdapter() = adapter

    override fun initViewAfterView() {
        super.initViewAfterView()
        // view!! relies on this running after the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_color))
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is not used: rows are appended without clearing. This depends on
        // loadData running only once while refresh and load-more are off.
        launchNet(api.getExamByTypeCPAsync("JY0301"), object : RequestCallback<List<JyTestListBean>>(
            refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        ) {
            override fun handleData(data: List<JyTestListBean>) {

                // The status switches to success before the rows are added.
                view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    .setStatus(ViewStatusManager.ViewStatus.success)
                adapter.addData(data)
            }

            // onError does not call super, so only the status view reports the failure.
            override fun onError(e: RequestException) {
                view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    ?.setStatus(ViewStatusManager.ViewStatus.error)
            }

        }, scope)
    }

    override var openloadMore = false

    override var openRefresh = false

}
