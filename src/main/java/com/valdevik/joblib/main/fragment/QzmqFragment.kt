/*
 * Shows a paged list of courses fetched through HomeApi.getQzmqAsync. loadData posts the user's
 * token and account, currentPage, a limit of 20 and the fixed video code "jv07" as a JSON string.
 * A refresh clears the adapter before adding the new results, while a later page appends to them.
 * The list uses a vertical LinearLayoutManager with a divider between rows.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.QzmqAdapter

import org.json.JSONObject

/**
 * 求职秘籍
 *
 */
class QzmqFragment : BaseListFragment() {

    private val adapter: QzmqAdapter = QzmqAdapter()
    override fun getAdapter() = adapter
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    override fun layoutManager(): LinearLayoutManager
        = LinearLayoutManager(mContext)

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", currentPage)
        params.put("limit", "20")
        params.put("videoCode", "jv07")
        launchNet(api.getQzmqAsync(params.toString()), object : RequestCallback<List<CourseListBean>>() {
            // A failed next page only ends loading and keeps the existing rows; a failed refresh
            // also toasts the message and empties the list.
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
                if (refresh) {
                    ToastUtils.showShort(e.message)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            override fun handleData(result: List<CourseListBean>) {
                // Example: pulling to refresh replaces every row with the first page, while
                // loading more adds up to 20 rows below those already shown.
                if (refresh) adapter.data.clear()
                adapter.addData(result)
                loadFinished(true)
            }
        }, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
