/*
 * Lists courses related to one course, fetched from courseCatalogAsync with types "xgsp", and
 * opens VideoActivity for a tapped row. The course id and type come from the fragment arguments
 * and are read lazily on first use. The type is also handed to the adapter in initView.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.valdevik.joblib.main.activity.video.VideoActivity
import com.valdevik.joblib.main.adapter.RelevantCourseAdapter

/**
 * 相关推荐
 */
class RelevantCourseFragment() : BaseListFragment() {
    /**
     * Stores the values in the arguments bundle rather than in fields, so they can still be read
     * when the fragment is recreated through the no-argument constructor.
     */
    constructor(courseId: String, type: Int) : this() {
        arguments = bundleOf("courseId" to courseId, "type" to type)
    }
    /**
     * Throws if the arguments are missing or lack courseId, so the fragment has to be built
     * through the two-argument constructor.
     */
    private val courseId by lazy { requireArguments().getString("courseId")!! }
    private val type by lazy { requireArguments().getInt("type") }

    override var openRefresh = false

    override var openLoading = false

    private val api by lazy { RetrofitClient.instance.create(VideoApi::class.java) }

    private val adapter = RelevantCourseAdapter()

    override fun initView() {
        super.initView()
        recyclerView.addDivider(mContext, 1.0f)
        // The same type value picks the image URLs and is passed to VideoActivity on click.
        adapter.setCourseType(type)
    }

    /**
     * The refresh flag is ignored; requestCourses never clears the adapter, so each result is
     * appended.
     */
    override fun loadData(refresh: Boolean) {
        requestCourses()
    }

    override fun setListener() {
        // Opens the player with the tapped row's course id, parent code and image, together with
        // this fragment's type.
        adapter.setOnItemClickListener { _, _, position ->
            VideoActivity.launcher.start(mContext, type, adapter.data[position].courseId,
                adapter.data[position].parentCode, adapter.data[position].courseImage)
        }
    }

    override fun getAdapter() = adapter

    override fun layoutManager() = LinearLayoutManager(context)

    private fun requestCourses() {
        // Every value is a string, page included, and Gson turns the map into the JSON body.
        val map = HashMap<String, String>()
        map["token"] = UserPrefs.token
        map["account"] = UserPrefs.account
        map["collegeName"] = UserPrefs.school
        map["courseId"] = courseId
        map["types"] = "xgsp"
        map["page"] = currentPage.toString()
        map["limit"] = "20"
        val data = Gson().toJson(map)

        //请求网络
        launchNet(api.courseCatalogAsync(data), object : RequestCallback<List<CourseCatalogBean.Data>>(false) {
            override fun onError(e: RequestException) {
                super.onError(e)
                // On error only the loading state is ended; rows already shown stay in the list.
                loadFinished(false)
            }

            override fun handleData(result: List<CourseCatalogBean.Data>) {
                adapter.addData(result)
                loadFinished(true)
            }
        }, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
