/*
 * Shows a paged list of elite entries below a fixed header view. BaseListActivity calls loadData
 * with a refresh flag and reads currentPage. Each result page either replaces the rows (on
 * refresh) or is appended, and loadFinished reports success or failure back to the base class.
 * Tapping a row opens EliteActivity with that entry's topicid.
 */
package com.valdevik.joblib.main.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListActivity
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.activity.elite.EliteActivity
import com.valdevik.joblib.main.adapter.EliteListAdapter

class EliteListActivity : BaseListActivity() {

    override fun getAdapter(): EliteListAdapter = adapter
    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(this)
    override fun hasToolbar(): Boolean = true
    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    private val adapter = EliteListAdapter()

    override fun initViewAfterView() {
        setToolbar("精英人物", true)
        adapter.addHeaderView(View.inflate(this, R.layout.head_elite, null))
        // The row is looked up by indexing the adapter's data list with the position the listener
        // receives.
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            EliteActivity.start(this, (getAdapter().data[position]).topicid)
        })
        // A 1f divider is drawn between rows.
        getRecyclerView().addDivider(activity, 1f)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(
            api.eliteAsync(page = currentPage),
            object : RequestCallback<List<EliteBean>>(){
                override fun handleData(result: List<EliteBean>) {
                    // On refresh the old rows are dropped, so the first page replaces them;
                    // otherwise the page is appended after the existing rows.
                    if (refresh) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }
                // The base error handling runs first, then the load is marked failed. On a failed
                // refresh the list is emptied. notifyDataSetChanged is needed there because the
                // data list is cleared directly rather than through an adapter method.
                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                    if (refresh) {
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
            },
            scope
        )
    }
}
