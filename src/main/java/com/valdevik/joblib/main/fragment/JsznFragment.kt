/*
 * Shows a paged list of JsznBean items from the HomeApi project overview call, in a vertical list
 * with thin dividers. The base list fragment calls loadData with a refresh flag. The callback
 * either replaces or appends the adapter's rows, then passes the outcome to loadFinished.
 */
package com.valdevik.joblib.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JsznBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.JsznAdapter

class JsznFragment : BaseListFragment() {
    /**
     * The Retrofit service is built lazily, on the first loadData call rather than when the
     * fragment is created.
     */
    private val api: HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    private val adapter = JsznAdapter()
    override fun getAdapter() = adapter
    val cityView: View by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }


    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        // The page sent is whatever currentPage holds when loadData runs, and the request runs in
        // this fragment's scope.
        launchNet(api.listProjectOverviewAsync(page = currentPage), object : RequestCallback<List<JsznBean>>() {
            override fun handleData(data: List<JsznBean>) {
                // On refresh the old rows are dropped first, so the first page replaces the list.
                // Otherwise the new page is appended after the rows already shown.
                if (refresh) {
                    adapter.data.clear()
                }
                adapter.addData(data)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // A failed refresh empties the list and redraws it. A failed load-more passes
                // false to loadFinished and keeps the rows already loaded.
                if (refresh) {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                } else {
                    loadFinished(false)
                }
            }
        }, scope)
    }


}
