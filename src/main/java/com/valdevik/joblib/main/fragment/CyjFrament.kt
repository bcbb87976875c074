/*
 * Shows a vertical list of CyjBean items with dividers, from HomeApi's listBusInfoAsync, paged by
 * the base class's currentPage. The constructor's type is used twice: as the adapter's selected
 * position and as the typeCode of every request.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CyjBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.CyjAdapter

class CyjFrament constructor(private val type: Int) : BaseListFragment() {

    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    private val adapter = CyjAdapter()

    override fun getAdapter(): CyjAdapter = adapter

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }


    override fun initViewAfterView() {
        super.initViewAfterView()
        adapter.setSelectedPosition(type)
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        loadCourses(refresh)
    }

    private fun loadCourses(refresh: Boolean) {
        launchNet(
            api.listBusInfoAsync(page = currentPage, typeCode = type),
            object : RequestCallback<List<CyjBean>>() {
                // A failed load only reports false to loadFinished, and rows already shown are
                // kept.
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }

                // A refresh clears the adapter so the first page replaces the old rows, while a
                // later page is appended; both outcomes end in loadFinished with the success flag.
                override fun handleData(result: List<CyjBean>) {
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
