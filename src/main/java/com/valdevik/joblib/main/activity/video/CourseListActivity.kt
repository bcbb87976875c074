/*
 * Shows a two-column paged grid of courses and picks the request from the type extra passed
 * through launcher.start. Type 6, the default, posts a JSON body with the stored token, account,
 * page and videoCode. Type 7 queries by page and typeCode. Both callbacks clear the adapter on
 * refresh, append the page, and report success or failure through loadFinished.
 */
package com.valdevik.joblib.main.activity.video

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListActivity
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.CourseListAdapter
import org.json.JSONObject

class CourseListActivity : BaseListActivity() {
	/**
	 * Falls back to 6 when the extra is missing, which selects loadMoreClasses.
	 */
	private val type by lazy { intent.getIntExtra("type", 6) }
	private val videoCode by lazy { intent.getStringExtra("videoCode")?:"" }
	private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
	private val adapter = CourseListAdapter()
	override fun initViewAfterView() {
		super.initViewAfterView()
		setToolbar("更多课程", true)
		adapter.setCourseType(type)
	}

	override fun getAdapter() = adapter

	override fun layoutManager() = GridLayoutManager(this, 2)

	override fun loadData(refresh: Boolean) {

		// Any type other than 6 or 7 starts no request, so nothing is loaded for it.
		if (type == 6) {
			loadMoreClasses(refresh)
		} else if(type == 7) {
			loadClasses(refresh)
		} 

	}

	private fun loadMoreClasses(refresh: Boolean) {
		val params = JSONObject()
		params.put("token", UserPrefs.token)
		params.put("account", UserPrefs.account)
		params.put("page", currentPage)
		params.put("videoCode", videoCode)
		// The page size is sent as the string 20 inside the JSON body.
		params.put("limit", "20")

		launchNet(
			api.getMoreClassesAsync(params.toString()),
			object : RequestCallback<List<CourseListBean>>() {
				override fun handleData(result: List<CourseListBean>) {
					// On refresh the old items are dropped first, so a refresh replaces the list
					// rather than appending to it.
					if (refresh) adapter.data.clear()
					adapter.addData(result)
					loadFinished(true)
				}

				// A failed request reports loadFinished(false) and leaves the current items
				// untouched.
				override fun onError(e: RequestException) = loadFinished(false)
			},
			scope
		)
	}

	private fun loadClasses(refresh: Boolean) {
		launchNet(
			api.getCyCourseMoreAsync(
				page = currentPage,
				typeCode = videoCode
			),
			object : RequestCallback<List<CourseListBean>>() {
				override fun handleData(result: List<CourseListBean>) {
					if (refresh) adapter.data.clear()
					adapter.addData(result)
					loadFinished(true)
				}

				override fun onError(e: RequestException) = loadFinished(false)
			},
			scope
		)
	}

	override fun hasToolbar() = true

	companion object launcher {
		fun start(context: Context,type:Int,videoCode:String) {
			val intent = Intent(context, CourseListActivity::class.java)
			intent.putExtra("type", type)
			intent.putExtra("videoCode", videoCode)
			context.startActivity(intent)
		}
	}
}
