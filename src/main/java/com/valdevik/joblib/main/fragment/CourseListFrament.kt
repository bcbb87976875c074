/*
 * Shows a two-column grid of courses, paged through one of two HomeApi endpoints chosen by the
 * constructor's type. Both paths read currentPage from BaseListFragment, filter by videoCode and
 * feed the shared CourseListAdapter, which is also given the type once the view is set up. Only
 * EventkclbBean events on the bus change videoCode, and each event restarts loading through
 * initData.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.bean.EventkclbBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.CourseListAdapter
import org.json.JSONObject

class CourseListFrament constructor(private val type: Int) : BaseListFragment() {

    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    /**
     * Filter sent with both requests; it keeps its initial value until the first EventkclbBean
     * arrives, so loads before that event carry it unchanged.
     */
    private var videoCode: String = ""
    private val adapter = CourseListAdapter()

    override fun getAdapter(): CourseListAdapter = adapter

    override fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(
            mContext, 2
        )
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        // Runs after the base setup so the adapter knows which course type it renders before any
        // rows arrive.
        adapter.setCourseType(type)
    }

    /**
     * Any type other than 6 or 7 sends no request, so loadFinished is never called for it.
     */
    override fun loadData(refresh: Boolean) {
        // 6 loads the classes of the selected video code, 7 the course list
        when (type) {
            6 -> loadMoreClasses(refresh)
            7 -> loadCourses(refresh)
        }
    }

    private fun loadMoreClasses(refresh: Boolean) {

        // For type 6 the body is a JSON string with the stored token and account, the current
        // page, videoCode and a page size of 20 sent as a string.
        val requestParams = JSONObject().apply {
            put("token", UserPrefs.token)
            put("account", UserPrefs.account)
            put("page", currentPage)
            put("videoCode", videoCode)
            put("limit", "20")
        }
        launchNet(
            api.getMoreClassesAsync(requestParams.toString()),
            object : RequestCallback<List<CourseListBean>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                override fun handleData(result: List<CourseListBean>) {
                    // A refresh drops the old rows so page 1 replaces them; otherwise the rows are
                    // appended, e.g. page 2's rows follow page 1's.
                    if (refresh)
                        adapter.data.clear()
                    adapter.addData(result)
                    loadFinished(true)
                }
            }, scope
        )
    }

    private fun loadCourses(refresh: Boolean) {
        // Type 7 passes page and videoCode as typed arguments instead of a JSON body; the result
        // handling is the same as in loadMoreClasses.
        launchNet(
            api.getCyCourseMoreAsync(page = currentPage, typeCode = videoCode),
            object : RequestCallback<List<CourseListBean>>() {
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                override fun handleData(result: List<CourseListBean>) {
                    if (refresh)
                        adapter.data.clear()
                    adapter.addData(result)
                    loadFinished(true)
                }
            }, scope
        )
    }

    override fun setListener() {
        super.setListener()
        // Each event replaces videoCode and reloads from scratch (initData: page 1, refresh = true).
        Bus.bus.ofType(EventkclbBean::class.java).subscribe { bean ->
            LogUtils.e("收到JyjnActivity传递的数据，数据名字：${bean.name}")
            videoCode = bean.videoCode
            initData()
        }.registerInBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
