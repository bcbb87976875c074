/*
 * Lists the chapters of one course and tells other screens over the event bus which chapter to
 * play. loadData picks one of two chapter endpoints by type. Each request is built from the same
 * user fields plus courseId and paging, serialized to JSON with Gson. Both requests feed
 * showCatalog, which appends rows and, on the first page, sends the first chapter with type 0. A
 * row tapped later is marked selected and sent with type 1.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.eightbitlab.rxbus.Bus
import com.google.gson.Gson
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.VideoApi
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.CourseCatalogAdapter

class CourseCatalogFragment() : BaseListFragment() {
    constructor(courseId: String, type: Int) : this() {
        arguments = bundleOf("courseId" to courseId, "type" to type)
    }
    /**
     * Throws if the fragment was not given a courseId, so it must be created through the
     * two-argument constructor.
     */
    private val courseId by lazy { requireArguments().getString("courseId")!! }
    private val type by lazy { requireArguments().getInt("type") }
    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }

    override var openRefresh: Boolean = false

    override var openLoading: Boolean = false

    private val adapter: CourseCatalogAdapter = CourseCatalogAdapter()
    override fun getAdapter() = adapter

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(context)

    override fun initView() {
        super.initView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        // Type 6 uses courseCatalogAsync, whose request also carries a types field; every other
        // type uses getChapterListAsync.
        if (type == 6) {
            requestCourseCatalog()
        } else {
            requestCatalog()
        }
    }

    override fun setListener() {
        adapter.setOnItemClickListener(OnItemClickListener { _, _, i ->
            adapter.setSelectedPosition(i)
            // Sets type on the shared row object before sending, so a tap is sent with 1 while the
            // automatic first-chapter send uses 0.
            adapter.data[i].type = 1
            Bus.send(adapter.data[i])
        })
    }

    private fun requestCatalog() {
        var map = HashMap<String, String>()
        map["token"] = UserPrefs.token
        map["account"] = UserPrefs.account
        map["collegeName"] = UserPrefs.school
        map["courseId"] = courseId
        map["page"] = currentPage.toString()
        map["limit"] = "20"

        val jsonString = Gson().toJson(map)
        launchNet(
            api.getChapterListAsync(jsonString),
            object : RequestCallback<List<CourseCatalogBean.Data>>(false) {
                override fun handleData(data: List<CourseCatalogBean.Data>) {
                    showCatalog(data)
                }

                override fun onError(e: RequestException) {
                    // Runs the callback's own error handling first, then reports the load as
                    // failed.
                    super.onError(e)
                    loadFinished(false)
                }
            },
            scope
        )
    }

    private fun requestCourseCatalog() {
        var map = HashMap<String, String>()
        map["token"] = UserPrefs.token
        map["account"] = UserPrefs.account
        map["collegeName"] = UserPrefs.school
        map["courseId"] = courseId
        map["types"] = "kcml"
        map["page"] = currentPage.toString()
        map["limit"] = "20"

        val jsonString = Gson().toJson(map)
        launchNet(
            api.courseCatalogAsync(jsonString),
            object : RequestCallback<List<CourseCatalogBean.Data>>(false) {
                override fun handleData(data: List<CourseCatalogBean.Data>) {
                    showCatalog(data)
                }

                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                }
            },
            scope
        )
    }

    private fun showCatalog(data: List<CourseCatalogBean.Data>) {
        // Rows are only appended here and never cleared, so each successful load extends the list.
        adapter.addData(data)
        // On the first page, the first chapter is sent over the bus
        if (currentPage == 1 && data.isNotEmpty()) {
            LogUtils.e("通知VideoActivity")
            data[0].type = 0
            Bus.send(data[0])
        }
        loadFinished(true)
    }
}
