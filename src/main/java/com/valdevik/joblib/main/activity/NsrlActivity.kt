/*
 * Shows twelve pages side by side in a horizontal RecyclerView, one page at a time, each filled by
 * api.taxesDateAsync for one month. initView seeds twelve NsrlContentBean entries holding numbers
 * 1 to 12 and empty lists, then loads month 1. After that, the snap helper fetches a page when a
 * swipe settles on it and its list is still empty. Adapter positions are 0-based and months are
 * 1-based: snapping to position 4 calls loadPage(5), and handleData stores the result in data[4].
 * currentPosition is the state the two snap overrides share.
 */
package com.valdevik.joblib.main.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.NsrlBean
import com.valdevik.joblib.bean.NsrlContentBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.NsrlAdapter

class NsrlActivity: BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java)
        }

    private val adapter by lazy {
        NsrlAdapter()
    }

    /**
     * 0-based adapter index of the page last snapped to. findTargetSnapPosition sets it and
     * findSnapView compares against it.
     */
    private var currentPosition = 0

    override fun getContentView(): Int {
        return R.layout.activity_nsrl
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.head))
        StatusBarUtil.setPaddingSmart(this, findViewById<ImageView>(R.id.left_image))
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
        mRecyclerView.adapter = adapter
        mRecyclerView.requestDisallowInterceptTouchEvent(true)
        snapHelper.attachToRecyclerView(mRecyclerView)
        // The seeding order makes index i hold month i + 1, which is the mapping loadPage relies
        // on when it writes to data[month - 1].
        adapter.addData(NsrlContentBean(1, arrayListOf()))
        adapter.addData(NsrlContentBean(2, arrayListOf()))
        adapter.addData(NsrlContentBean(3, arrayListOf()))
        adapter.addData(NsrlContentBean(4, arrayListOf()))
        adapter.addData(NsrlContentBean(5, arrayListOf()))
        adapter.addData(NsrlContentBean(6, arrayListOf()))
        adapter.addData(NsrlContentBean(7, arrayListOf()))
        adapter.addData(NsrlContentBean(8, arrayListOf()))
        adapter.addData(NsrlContentBean(9, arrayListOf()))
        adapter.addData(NsrlContentBean(10, arrayListOf()))
        adapter.addData(NsrlContentBean(11, arrayListOf()))
        adapter.addData(NsrlContentBean(12, arrayListOf()))
        // The first page is shown without any snap, so its data is requested here.
        loadPage(1)
        findViewById<ImageView>(R.id.left_image)
            .setOnClickListener { finish() }
    }

    // Loads the page snapped to when it has no data yet
    private val snapHelper: PagerSnapHelper = object : PagerSnapHelper() {

        override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
            // Stores the fling target before loading, so that findSnapView later sees the same
            // position once the fling settles.
            currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            val content = adapter.data[currentPosition]
            // A null or empty list counts as not loaded yet, so a month whose response was an
            // empty list is requested again on every snap to it.
            if (content.list.isNullOrEmpty()) {
                loadPage(currentPosition + 1)
            }
            return currentPosition
        }

        // A slow drag snaps without a fling, to the page found here; a page already snapped to by
        // a fling is not fetched again.
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            val view = super.findSnapView(layoutManager) ?: return null
            val position = layoutManager.getPosition(view)
            if (position != currentPosition) {
                currentPosition = position
                if (adapter.data[currentPosition].list.isNullOrEmpty()) loadPage(currentPosition + 1)
            }
            return view
        }

    }

    /**
     * month must be 1 to 12 to index one of the seeded entries. On a successful response,
     * handleData replaces that month's list and refreshes the RecyclerView. Nothing is written if
     * the callback is never reached. The request runs on the activity's scope.
     */
    fun loadPage(month: Int) {
        launchNet(this,
            api.taxesDateAsync(month = month),
            object : RequestCallback<List<NsrlBean>>(false) {
                override fun handleData(result: List<NsrlBean>) {
                    adapter.data[month - 1].list = result
                    // Rebinds every page rather than only the changed one.
                    adapter.notifyDataSetChanged()
                }
            },
            scope
        )
    }
}
