/*
 * Base fragment for a paged, pull-to-refresh list built on the fragment_base_list layout.
 * Subclasses supply the adapter, the layout manager and loadData. initView wires refresh,
 * load-more, scroll handling and the retry clicks of the status views. Refresh and initData reset
 * currentPage to 1, while load-more increments it before calling loadData. After each load the
 * subclass must call loadFinished or loadError; these post a 500 ms delayed block that updates the
 * status view and stops the refresh indicators.
 */
package com.valdevik.joblib.core.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.valdevik.joblib.core.R
import com.valdevik.joblib.core.extension.uiThread
import com.valdevik.joblib.core.glide.GlideApp
import com.valdevik.joblib.core.widget.ViewStatusManager
import kotlinx.android.synthetic.main.fragment_base_list.*

abstract class BaseListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    // One-based page number: initData and onRefresh reset it to 1, and onLoadMore increments it
    // before calling loadData(false).
    protected var currentPage: Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_base_list
    // These flags are read in initView and again in every loadFinished, so subclasses should
    // override them rather than change them after the view is set up.
    protected open var openRefresh = true;
    protected open var openloadMore = true;
    protected open var openLoading = true;

    // These accessors resolve synthetic views from fragment_base_list and are only valid while the
    // fragment's view exists.
    protected val mImgArrow: ImageView
        get() = img_arrow
    protected val mLlFilte: LinearLayout
        get() = ll_filte
    protected val mTvFilte: TextView
        get() = tv_filte
    protected val recyclerView: RecyclerView
        get() = mRecyclerView

    protected val smartRefreshView: SmartRefreshLayout
        get() = mSmartRefreshLayout


    // Also run by filters to reload from scratch, so it starts again at page 1.
    override fun initData() {
        currentPage = 1
        loadData(true)
    }

    override fun initView() {

        initViewAfterView()

        // When refresh is turned off, the gesture is disabled outright rather than just left
        // without a listener.
        if (openRefresh) {
            smartRefreshView.run { setOnRefreshListener(this@BaseListFragment) }
        } else {
            smartRefreshView.run { setEnableRefresh(false) }
        }
        if (openloadMore) {
            smartRefreshView.run { setOnLoadMoreListener(this@BaseListFragment) }
        } else {
            smartRefreshView.run { setEnableLoadMore(false) }
        }
        // loadError and loadFinished call getAdapter() again to read itemCount, so it should
        // return this same adapter instance.
        recyclerView.run { adapter = this@BaseListFragment.getAdapter() }
        recyclerView.run { layoutManager = this@BaseListFragment.layoutManager() }
        // Glide requests are paused while the list moves and resumed once it is idle; any
        // exception from Glide is ignored.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动
                        GlideApp.with(mContext).resumeRequests()
                    } else { // 滑动中
                        GlideApp.with(mContext).pauseRequests()
                    }
                } catch (e: Exception) {

                }
            }
        })
        // Tapping the empty or the error view shows loading and reloads with refresh set to true.
        mViewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.empty, object : View.OnClickListener {
            override fun onClick(view: View?) {
                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
                loadData(true)
            }
        })
        mViewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.error, object : View.OnClickListener {
            override fun onClick(view: View?) {
                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
                loadData(true)
            }
        })
        // This is the starting status; with openLoading off, the list shows success at once and
        // loadFinished never switches it to empty.
        if (openLoading) {
            mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        } else {
            mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
        }
    }

    protected abstract fun getAdapter(): RecyclerView.Adapter<*>
    protected abstract fun layoutManager(): RecyclerView.LayoutManager
    // refresh is true for the first page and false for a load-more page; each call should end in
    // loadFinished or loadError.
    protected abstract fun loadData(refresh: Boolean)
    protected open fun initViewAfterView() {}

    protected fun loadError() {
        // Passing false ends load-more as having no more data. The error status only shows when
        // the adapter has no items; it is set after loadFinished's delayed block, which would
        // otherwise replace it with success and then empty.
        loadFinished(false)
        uiThread(this, 500) {
            if (mViewStatusManager != null && getAdapter().itemCount == 0) {

                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
            }
        }
    }

    // For example, loadFinished(false) after page 3 marks the list as having no more data, while
    // the default true stops the footer and allows another load-more.
    protected fun loadFinished(moreData: Boolean = true) {

        uiThread(this, 500) {
            // the views may already be gone when the delayed block runs
            if (mViewStatusManager != null && mSmartRefreshLayout != null) {
                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                if (openRefresh) {
                    smartRefreshView.finishRefresh(200)
                }
                if (openloadMore) {
                    if (!moreData) {
                        smartRefreshView.finishLoadMoreWithNoMoreData()
                    } else {
                        smartRefreshView.finishLoadMore(200)
                    }
                }

                // This runs after success was set, so an empty adapter ends in the empty status.
                if (getAdapter().itemCount == 0 && openLoading) {
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.empty)
                }

            }

        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // From page 1 this requests page 2; loadError does not roll the number back.
        currentPage++
        loadData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData(true)
        // This clears the no-more-data state left by finishLoadMoreWithNoMoreData, so load-more
        // works again after a refresh.
        smartRefreshView.resetNoMoreData()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
