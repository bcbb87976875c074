/*
 * Shows a paged list of catalog entries for one course, with dividers between rows. The course id
 * travels in the fragment arguments and is read lazily on first use. Each load call sends one
 * request built from the saved user values, the course id and the base class's current page.
 * Results are appended to the adapter, and the outcome is reported to the base list logic through
 * loadFinished.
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
import com.valdevik.joblib.main.adapter.RelevantPapersAdapter

class RelevantPapersFragment() : BaseListFragment() {
    /**
     * Stores the id in the arguments bundle that courseId reads. A fragment made with the
     * no-argument constructor has no arguments, so requireArguments would throw on first access to
     * courseId.
     */
    constructor(courseId:String) : this() {
        arguments = bundleOf("courseId" to courseId)
    }
    override var openLoading=false
    override var openRefresh=false
    private val courseId by lazy { requireArguments().getString("courseId")!! }

    private val api by lazy {
        RetrofitClient.getInstance().create(VideoApi::class.java)
    }

    private val adapter = RelevantPapersAdapter()
    override fun getAdapter() = adapter

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(
            mContext,
            1f
        )
    }

    /**
     * Puts every field into a flat string map and serializes it with Gson. The resulting JSON
     * string is the only argument passed to courseCatalogAsync. The page comes from currentPage,
     * kept by the base class, and the page size is fixed at 20.
     */
    private fun requestCourseCatalog(){
        val map = HashMap<String, String>()
        map["token"] = UserPrefs.token
        map["account"] = UserPrefs.account
        map["collegeName"] = UserPrefs.school
        map["courseId"] = courseId
        map["types"] = "xgsj"
        map["page"] = "${currentPage}"
        map["limit"] = "20"
        launchNet(
            block = api.courseCatalogAsync(Gson().toJson(map)),
            callback = object : RequestCallback<List<CourseCatalogBean.Data>>(false) {
                // Appends rather than replaces, so successive pages build up in the adapter.
                override fun handleData(result: List<CourseCatalogBean.Data>) {
                    adapter.addData(result)
                    loadFinished(true)
                }

                // Runs the default error handling first, then reports the failed load.
                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                }
            }, scope = scope
        )
    }

    /**
     * Ignores the refresh flag, so every call requests whatever page currentPage holds.
     */
    override fun loadData(refresh: Boolean) {
        requestCourseCatalog()
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

}
