/*
 * Lists exam papers tied to a video code. The type extra selects the endpoint: 6 (also the
 * default) uses getJobExamAsync and 7 uses getCyJobExamAsync. Both loaders build the same JSON
 * body from UserPrefs credentials, the current page and the video code. Results replace the rows
 * on refresh or are appended otherwise. On error only loadFinished(false) is called, so existing
 * rows stay. The adapter is told the type once in initViewAfterView, before any data arrives.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListActivity
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.RelevantPapersAdapter
import org.json.JSONObject

class ExamListActivity : BaseListActivity() {

    override fun getAdapter(): RelevantPapersAdapter = adapter
    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(this)
    override fun hasToolbar(): Boolean = true
    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    private val adapter = RelevantPapersAdapter()
    /**
     * Defaults to 6 when the extra is absent, which selects loadExam.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 6) }
    private val videoCode: String by lazy { intent.getStringExtra("videoCode") ?: "" }

    companion object {
        fun start(context: Context, type: Int, videoCode: String) {
            context.startActivity(
                Intent(context, ExamListActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("videoCode", videoCode)
                }
            )
        }
    }

    /**
     * The base setup runs before the toolbar, divider and exam type are applied.
     */
    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("更多试卷", true)
        recyclerView.addDivider(this, 1f)
        // The adapter receives the same type value that decides which endpoint loadData calls.
        adapter.setExamType(type)
    }

    override fun loadData(refresh: Boolean) {
        // A type other than 6 or 7 sends no request and never calls loadFinished.
        if (type == 6) {
            loadExam(refresh)
        } else if (type == 7) {
            loadCyExam(refresh)
        }
    }

    private fun loadExam(refresh: Boolean) {
        // The body is sent as one JSON string, for example
        // {"token":"…","account":"…","page":2,"videoCode":"…","limit":"20"}. page is a number,
        // while limit is the string "20".
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", currentPage)
        params.put("videoCode", videoCode)
        params.put("limit", "20")
        launchNet(
            api.getJobExamAsync(params.toString()),
            object : RequestCallback<List<CourseCatalogBean.Data>>(){
                override fun handleData(result: List<CourseCatalogBean.Data>) {
                    if (refresh) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }
                // Unlike EliteListActivity, this does not call super.onError and does not clear
                // rows on a failed refresh.
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }
            },
            scope
        )
    }

    /**
     * Identical to loadExam in body and result handling; only the endpoint differs.
     */
    private fun loadCyExam(refresh: Boolean) {
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", currentPage)
        params.put("videoCode", videoCode)
        params.put("limit", "20")
        launchNet(
            api.getCyJobExamAsync( params.toString()),
            object : RequestCallback<List<CourseCatalogBean.Data>>(){
                override fun handleData(result: List<CourseCatalogBean.Data>) {
                    if (refresh) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }
                // A failure only reports loadFinished(false); existing rows are left untouched.
                override fun onError(e: RequestException) {
                    loadFinished(false)
                }
            },
            scope
        )
    }
}
