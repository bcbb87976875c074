/*
 * A list fragment that pages through JyRmhtBean entries for one topic name, fetched through
 * HomeApi's getHotGambitAsync and shown in an EmploymentAdapter. loadData builds a JSON body from
 * the UserPrefs credentials, the base class's currentPage and the stored name. On success, a
 * refresh clears the adapter before appending. Both success and error call loadFinished, so the
 * base list always leaves its loading state.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JyRmhtBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.EmploymentAdapter
import org.json.JSONObject

class HotTopicFrament() : BaseListFragment() {
    /**
     * The name goes into the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment through the no-argument constructor.
     */
    constructor(name: String) : this() {
        arguments = bundleOf("name" to name)
    }
    /**
     * Throws on first use if the fragment has no arguments or no "name" key.
     */
    private val name by lazy { requireArguments().getString("name")!! }
    private val api by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }
    private val adapter = EmploymentAdapter()

    override fun loadData(isRefresh: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        // currentPage belongs to BaseListFragment and sets which page this request asks for.
        jsonObject.put("page", currentPage)
        jsonObject.put("gambit", name)
        jsonObject.put("typeCode", "JY0105")
        jsonObject.put("limit", "20")
        launchNet(api.getHotGambitAsync(jsonObject.toString()), object : RequestCallback<List<JyRmhtBean>>(){
            override fun handleData(data: List<JyRmhtBean>) {
                // A refresh replaces the list with this page. Otherwise each page is appended
                // after the rows already shown.
                if (isRefresh) {
                    adapter.data.clear()
                }
                adapter.addData(data)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                loadFinished(false)
            }

        }, scope)
    }

    override fun getAdapter(): EmploymentAdapter {
        return adapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

}
