/*
 * Shows a paged list of EliteBean topics below a fixed header, fetching each page by the inherited
 * currentPage. On success a refresh replaces the rows and a later page is appended to them. On
 * failure a refresh empties the list, while a failed later page keeps what is already shown.
 * Tapping a row opens EliteActivity with that row's topicid.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.activity.elite.EliteActivity
import com.valdevik.joblib.main.adapter.EliteListAdapter

class EliteListFragment : BaseListFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    private val eliteListAdapter = EliteListAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1.0f)
        getAdapter().addHeaderView(View.inflate(mContext, R.layout.head_elite, null))
        getAdapter().setOnItemClickListener { _, _, position ->
            EliteActivity.start(
                this@EliteListFragment.mContext,
                getAdapter().data[position].topicid
            )

        }
    }

    override fun loadData(refresh: Boolean) {

        // Only the page number is sent, with no token or account, unlike the paged request in
        // EliteFragment.
        launchNet(api.eliteAsync(
            page = currentPage
        ), object : RequestCallback<List<EliteBean>>() {
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
                // The success path relies on addData to update the view, but here data is cleared
                // directly, so notifyDataSetChanged is needed to take the stale rows off screen.
                if (refresh) {
                    getAdapter().data.clear()
                    getAdapter().notifyDataSetChanged()
                }
            }

            override fun handleData(result: List<EliteBean>) {
                // A refresh drops the old rows before adding the new page; a later page is
                // appended instead.
                if (refresh) {
                    getAdapter().data.clear()
                }
                getAdapter().addData(result)
                loadFinished(true)
            }

        }, scope)
    }

    override fun getAdapter(): EliteListAdapter {
        return eliteListAdapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
