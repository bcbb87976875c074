/*
 * Shows a list of EliteBean items for one eliteId, and the type argument picks which request fills
 * it. When type is "0", loadData fetches a single list by eliteId alone and turns off
 * pull-to-refresh and load-more on the SmartRefreshLayout. Any other type posts a JSON body with
 * credentials, page and limit to a paged list endpoint. Both paths clear the adapter on refresh,
 * append the results and report success or failure through loadFinished, and tapping a row opens
 * EliteDetailActivity with that row's title and ccid.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.activity.EliteDetailActivity
import com.valdevik.joblib.main.adapter.EliteAdapter
import org.json.JSONObject

class EliteFragment() : BaseListFragment() {
    /**
     * The values go into arguments rather than fields, so they can be read back from the bundle
     * when the system recreates the fragment through the no-arg constructor.
     */
    constructor(eliteId: String, type: String) : this() {
        arguments = bundleOf("eliteId" to eliteId, "type" to type)
    }
    /**
     * Both lazy values use a non-null assertion, so reading them throws if the fragment was built
     * with the no-arg constructor and never given these arguments.
     */
    private val eliteId by lazy { requireArguments().getString("eliteId")!! }
    private val type by lazy { requireArguments().getString("type")!! }

    private val eliteAdapter = EliteAdapter()

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1.0f)
    }

    override fun loadData(
        refresh: Boolean
    ) {
        // Type "0" loads a single list with refresh and paging turned off
        if (type.equals("0")) {
            loadTopElites(refresh)
            // requireView throws if the view does not exist yet or has been destroyed, so loadData
            // must only run while the fragment's view is alive.
            requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)

        } else {
            loadEliteList(refresh)

        }
    }

    override fun setListener() {
        getAdapter().setOnItemClickListener { _, _, position ->

            EliteDetailActivity.start(
                this@EliteFragment.mContext,
                getAdapter().data[position].infoTitle,
                getAdapter().data[position].ccid
            )
        }
    }

    override fun getAdapter(): EliteAdapter {
        return eliteAdapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }


    /**
     * The request body is built by hand: page comes from the inherited currentPage, limit is sent
     * as the string "20", and type is forwarded as ReferenceType.
     */
    private fun loadEliteList(refresh: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        jsonObject.put("EliteId", eliteId)
        jsonObject.put("page", currentPage)
        jsonObject.put("limit", "20")
        jsonObject.put("ReferenceType", type)
        launchNet(api.listInnovateEliteAsync(jsonObject.toString()), object :
            RequestCallback<List<EliteBean>>(showToast = false) {
            override fun onError(e: RequestException) {
                super.onError(e)
                // On failure only loadFinished(false) is reported, so rows already on screen stay
                // in place.
                loadFinished(false)
            }

            override fun handleData(result: List<EliteBean>) {
                // A refresh clears the old rows before adding the new ones; otherwise the page is
                // appended to what is already shown.
                if (refresh) {
                    getAdapter().data.clear()
                }
                getAdapter().addData(result)
                loadFinished(true)

            }

        }, scope)

    }

    private fun loadTopElites(refresh: Boolean) {

        // Only eliteId is sent, with no page, which fits the disabled load-more for this type.
        launchNet(api.listAnalyzeAsync(eliteId = eliteId), object :
            RequestCallback<List<EliteBean>>(false) {
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

            override fun handleData(result: List<EliteBean>) {
                if (refresh) {
                    getAdapter().data.clear()
                }
                getAdapter().addData(result)
                loadFinished(true)

            }

        }, scope)

    }


}
