/*
 * Lists tests from ExamApi for the constructor's type in one vertical list with a white
 * background. Refresh and load-more are switched off, and loadData ignores both refresh and
 * currentPage, so a single request fills the list. Instead of calling loadFinished, the callback
 * sets the view's ViewStatusManager to success or error and is handed the SmartRefreshLayout found
 * in the view.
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
import com.valdevik.joblib.main.adapter.CyTestAdapter

class CyTestFragment constructor(private val type: Int) : BaseListFragment() {

    private val api by lazy {
        RetrofitClient.getInstance().create(ExamApi::class.java)
    }
    private val adapter = CyTestAdapter()
    /**
     * Both base flags are set to false here, while the other list fragments keep the base values.
     */
    override var openRefresh: Boolean = false
    override var openloadMore: Boolean = false

    override fun getAdapter(): CyTestAdapter = adapter

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
    }

    override fun loadData(refresh: Boolean) {
        launchNet(
            api.getExamByCYTypeCPAsync(type),
            object : RequestCallback<List<JyTestListBean>>(
                refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            ) {
                override fun onError(e: RequestException) {
                    // The view may already be gone when the request fails, so the status manager
                    // is looked up with a safe call and only updated if found.
                    val statusManager = view?.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
                    if (null != statusManager) statusManager.status = ViewStatusManager.ViewStatus.error
                }

                override fun handleData(result: List<JyTestListBean>) {
                    // The status is set before the rows are added, and the rows are appended
                    // without clearing because this list is loaded once.
                    view!!.findViewById<ViewStatusManager>(R.id.mViewStatusManager).status =
                        ViewStatusManager.ViewStatus.success
                    adapter.addData(result)
                }
            }, scope
        )
    }

}
