/*
 * Shows a paged list of news or policy items; an integer type kept in the fragment arguments
 * chooses which of five feeds is loaded. loadData maps that type to one of three HomeApi calls.
 * Each call sends a JSON string built from the saved token and account, currentPage, a type code
 * and a page size of 20. Results go to ZszxAdapter, replacing the rows on refresh and appending
 * them otherwise, and loadFinished then reports success or failure. For type 2 only, a city event
 * from the Bus sets section and reloads the employment-policy list.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EventCityBean
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.ZszxAdapter
import org.json.JSONObject

class ZszxFrament() : BaseListFragment() {
    /**
     * The type goes into the arguments bundle rather than a field, so the system can restore it
     * when it recreates the fragment through the no-argument constructor.
     */
    constructor(type: Int) : this() {
        arguments = bundleOf("type" to type)
    }
    /**
     * Read lazily on first use; requireArguments throws if the fragment was created with the empty
     * constructor and never given a bundle.
     */
    private val type by lazy { requireArguments().getInt("type") }
    private val adapter: ZszxAdapter = ZszxAdapter()
    override fun getAdapter() = adapter
    /**
     * City name received over the Bus; it stays empty until an event arrives and only the
     * employment-policy request sends it.
     */
    private var section = ""

    override fun initViewAfterView() {
        super.initViewAfterView()
        adapter.setType(type)
        recyclerView.addDivider(mContext, 1f)
    }


    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    /**
     * The Retrofit service is created on the first request, not when the fragment is built.
     */
    private val api: HomeApi by lazy {
        RetrofitClient.getInstance().getService(HomeApi::class.java)

    }

    override fun loadData(refresh: Boolean) {
        // Types 0 and 1 share the laws endpoint with different codes, and 3 and 4 share the
        // protection/hot-news endpoint; any other type sends no request, so loadFinished is never
        // called.
        when (type) {
            0 -> {
                loadLawsAndRegulations(refresh, "JY0103001")
            }
            1 -> {
                loadLawsAndRegulations(refresh, "JY0103002")
            }
            2 -> {//就业政策
                loadEmploymentPolicy(refresh)
            }
            3 -> {
                loadProtectionOrHotNews(refresh, "JY0104")
            }
            4 -> {
                loadProtectionOrHotNews(refresh, "JY0101")
            }
        }
    }


    private fun loadProtectionOrHotNews(refresh: Boolean, typeCode: String) {
        val jsonObject = JSONObject()
        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        // Uses the base class's currentPage as it stands when the request is built.
        jsonObject.put("page", currentPage)
        jsonObject.put("typeCode", typeCode)
        // The page size is sent as the string "20", not as a number.
        jsonObject.put("limit", "20")

        launchNet(this, api.getProtectionOrHotNewsAsync(jsonObject.toString()),
            object : RequestCallback<List<ZszxBean>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                override fun handleData(result: List<ZszxBean>) {
                    // A refresh clears the old rows before adding the result, so page one replaces
                    // the list; later pages are appended to it.
                    if (refresh) {
                        this@ZszxFrament.adapter.data.clear()
                    }
                    this@ZszxFrament.adapter.addData(result)
                    loadFinished(true)
                }

            }, scope)

    }

    private fun loadLawsAndRegulations(refresh: Boolean, typeCode: String) {
        val jsonObject = JSONObject()
        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        jsonObject.put("page", currentPage)
        jsonObject.put("typeCode", typeCode)
        jsonObject.put("limit", "20")
        launchNet(this, api.getLawsAndRegulationsAsync(jsonObject.toString()),
            object : RequestCallback<List<ZszxBean>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)

                }

                override fun handleData(result: List<ZszxBean>) {
                    if (refresh) {
                        this@ZszxFrament.adapter.data.clear()
                    }
                    this@ZszxFrament.adapter.addData(result)
                    loadFinished(true)
                }
            }, scope
        )
    }

    /**
     * 就业政策
     */
    private fun loadEmploymentPolicy(refresh: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        jsonObject.put("page", currentPage)
        jsonObject.put("typeCode", "JY0102")
        jsonObject.put("typeCode", "JY0102")
        jsonObject.put("limit", "20")
        jsonObject.put("section", section)
        launchNet(this, api.getEmploymentPolicyAsync(jsonObject.toString()),
            object : RequestCallback<List<ZszxBean>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                    // 第一页无数据时清空列表
                    if (currentPage == 1 && e.message == "未获取到数据！") {
                        // The rows were removed directly from the adapter's data list, so
                        // notifyDataSetChanged is needed for the RecyclerView to drop them;
                        // otherwise stale items from the previous section would stay visible.
                        this@ZszxFrament.adapter.data.clear()
                        this@ZszxFrament.adapter.notifyDataSetChanged()

                    }
                }

                override fun handleData(result: List<ZszxBean>) {
                    if (refresh) {
                        this@ZszxFrament.adapter.data.clear()
                    }
                    this@ZszxFrament.adapter.addData(result)
                    loadFinished(true)
                }
            }, scope
        )
    }

    override fun setListener() {
        super.setListener()
        // 收到城市后按地区重新加载就业政策
        Bus.bus.ofType(
            EventCityBean::class.java).filter { type == 2 }.subscribe {
                LogUtils.e("收到ZszxActivity传递的数据，数据名字：" + it.city)
				section = it.city
				// Passing true clears the current rows, so the list then shows only the results
				// for the new section.
				loadEmploymentPolicy(true)
			}.registerInBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
