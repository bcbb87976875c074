/*
 * Shows a two-column course grid that always requests the same fixed type code from HomeApi's
 * getCyCourseMoreAsync, paging by the base class's currentPage. The constructor's type only
 * configures the adapter and does not change what is requested.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.CourseListAdapter

class CxkcFrament constructor(private val type: Int) : BaseListFragment() {

    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    private val adapter = CourseListAdapter()

    override fun getAdapter(): CourseListAdapter = adapter

    override fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(
            mContext, 2
        )
    }


    override fun initViewAfterView() {
        super.initViewAfterView()
        adapter.setCourseType(type)
    }

    override fun loadData(refresh: Boolean) {
        loadCourses(refresh)
    }

    private fun loadCourses(refresh: Boolean) {
        // Each load asks for currentPage; on success a refresh clears the adapter before adding,
        // so page 1 replaces the list while later pages append, and loadFinished reports success
        // or failure to the base class.
        launchNet(
            api.getCyCourseMoreAsync(page = currentPage, typeCode = "cv0201"),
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


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
