/*
 * Shows a paged list of register search results for the keyword passed in when the fragment is
 * created. The base list class calls loadData with its current page, and each response goes into
 * the adapter before loadFinished reports the outcome. The keyword must be supplied through the
 * secondary constructor, because the lazy read below requires it.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.GszcdjBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.GszcdjAdapter

class GszcdjFragment() : BaseListFragment() {
    /**
     * The keyword is kept in the arguments bundle, not a field, so it is restored when Android
     * recreates the fragment through the no-argument constructor.
     */
    constructor(keyword: String) : this() {
        arguments = bundleOf("keyword" to keyword)
    }
    /**
     * Throws if the fragment was built without arguments or without the "keyword" entry.
     */
    private val keyword by lazy { requireArguments().getString("keyword")!! }
    private val headView by lazy {
        View.inflate(activity, R.layout.layout_tag_flow, null)
    }
    private val mAdapter = GszcdjAdapter()
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(isRefresh: Boolean) {
        launchNet(
            api.getICRegisterAsync(page = currentPage, keyword = keyword),
            object : RequestCallback<List<GszcdjBean>>() {
                override fun handleData(result: List<GszcdjBean>) {
                    // On refresh the old rows are cleared first, so page one replaces the list;
                    // later pages are appended after the rows already shown.
                    if (isRefresh) {
                        mAdapter.data.clear()
                    }
                    mAdapter.addData(result)
                    loadFinished(true)
                }

                override fun onError(error: RequestException) {
                    super.onError(error)
                    // Either way the load is reported as unsuccessful. A failed refresh also empties
                    // and redraws the list; a failed later page keeps the rows already loaded.
                    loadFinished(false)
                    if (isRefresh) {
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                }

            }, scope
        )

    }


    override fun getAdapter(): GszcdjAdapter = mAdapter
    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)
}
