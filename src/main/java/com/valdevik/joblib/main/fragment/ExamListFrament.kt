/*
 * Pages a list of exam papers for one of two exam kinds, chosen by the type argument. loadData
 * sends type 6 to loadJobExam and type 7 to loadCyJobExam. Each sends a JSON body with the stored
 * token and account, the base class's current page, the current video code and a page size of 20.
 * Each then appends the results and reports the outcome through loadFinished. An event on the bus
 * replaces the video code and triggers a fresh load.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.bean.EventkclbBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.RelevantPapersAdapter
import org.json.JSONObject

class ExamListFrament():BaseListFragment() {
    /**
     * Type goes into the arguments bundle, which Android restores when it recreates the fragment
     * through the no-argument constructor.
     */
    constructor(type:Int) : this() {
        arguments = bundleOf("type" to type)
    }
    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and no
     * bundle was set.
     */
    private val type by lazy { requireArguments().getInt("type") }
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    /**
     * Starts empty and is replaced by each EventkclbBean; every request sends whatever value it
     * holds at that moment.
     */
    private var videoCode=""
    private val adapter = RelevantPapersAdapter()
    /**
     * Old rows are cleared only inside handleData, so a failed refresh leaves the previous list on
     * screen. A non-refresh load, such as page 2, appends its rows after the page 1 rows.
     */
    private fun loadJobExam(refresh:Boolean){
        val json = JSONObject()
            .apply {
                put("token", UserPrefs.token)
                put("account", UserPrefs.account)
                put("page", currentPage)
                put("videoCode", videoCode)
                put("limit", "20")
            }
        launchNet(this@ExamListFrament,
            api.getJobExamAsync(json.toString()),
            object :
                RequestCallback<List<CourseCatalogBean.Data>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                override fun handleData(result: List<CourseCatalogBean.Data>) {
                    if (refresh){
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }

            },scope)
    }
    /**
     * Identical to loadJobExam except for the getCyJobExamAsync endpoint; keep the two in step if
     * the request body changes.
     */
    private fun loadCyJobExam(refresh:Boolean){
        val json = JSONObject()
            .apply {
                put("token", UserPrefs.token)
                put("account", UserPrefs.account)
                put("page", currentPage)
                put("videoCode", videoCode)
                put("limit", "20")
            }
        launchNet(this@ExamListFrament,
            api.getCyJobExamAsync(json.toString()),
            object :
                RequestCallback<List<CourseCatalogBean.Data>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                override fun handleData(result: List<CourseCatalogBean.Data>) {
                    if (refresh){
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }

            },scope)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 10f)
        // Passes the adapter the same type value that loadData dispatches on.
        adapter.setExamType(type)
    }
    override fun loadData(refresh:Boolean) {
        // Only 6 and 7 are handled; any other type makes no request and never calls loadFinished.
        when(type){
            6 ->{
                loadJobExam(refresh)
            }
            7 -> {
                loadCyJobExam(refresh)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Reload the list for the video code carried by the event
        Bus.bus.ofType(EventkclbBean::class.java).subscribe {
            LogUtils.e("\u6536\u5230JyjnActivity\u4f20\u9012\u7684\u6570\u636e\uff0c\u6570\u636e\u540d\u5b57\uff1a${it.name}")
            videoCode=it.videoCode
            // Reloads from page 1 with refresh (initData) so rows from the previous video code are
            // cleared before the new ones arrive.
            initData()

        }.registerInBus(this)
    }

    override fun getAdapter(): RelevantPapersAdapter {
        return adapter

    }

    /**
     * Returns a new manager on each call.
     */
    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }
}
