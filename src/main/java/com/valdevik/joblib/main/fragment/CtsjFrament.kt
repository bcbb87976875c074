/*
 * Shows a paged list of events from HomeApi, filtered by an industry picked in a tag popup. Setup
 * fetches the industry list, and its result builds the popup around one inflated flow layout.
 * Tapping the filter label opens the popup. Picking a tag stores it in selectedTag, renames the
 * label, closes the popup and calls initData. loadList sends currentPage and selectedTag, then
 * either replaces or extends the adapter's data.
 */
package com.valdevik.joblib.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CtsjBean
import com.valdevik.joblib.bean.CtsjTypeBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.extension.uiThread
import com.valdevik.joblib.main.adapter.CtsjAdapter
import com.valdevik.joblib.widget.SupportPopupWindow

class CtsjFrament : BaseListFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    /**
     * Inflated once and reused by every popup that setupFilterPopup builds.
     */
    private val filterView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    /**
     * Sent as the industry parameter of listEventsAsync. It stays empty until a tag other than
     * "全部" is picked.
     */
    private var selectedTag: String = ""
    private var filterPopup: SupportPopupWindow? = null
    private val adapter = CtsjAdapter()
    override fun getAdapter() = adapter
    private var keyword: String = ""
    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
        mLlFilte.visibility = View.VISIBLE
        // Starts at "全部", matching the empty default of selectedTag.
        mTvFilte.text = "全部"

        // Only this call leads to setupFilterPopup, so the popup exists only after the type
        // request succeeds.
        loadTypes()
    }
    override fun loadData(refresh: Boolean) {
        loadList(refresh)
    }
    override fun setListener() {
        mTvFilte.setOnClickListener {

            // filterPopup stays null until the type list has loaded, so taps on the filter label
            // before then do nothing.
            filterPopup?.apply {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                showAsDropDown(mTvFilte)
                // The label stays unclickable while the popup is showing. The dismiss listener
                // turns it back on.
                mTvFilte.isClickable = false
            }
        }

    }

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    private fun loadTypes() {

        launchNet(this, api.listIndustryAsync(), object : RequestCallback<CtsjTypeBean>() {
            override fun handleData(result: CtsjTypeBean) {
                LogUtils.e("信息：${result.list.size}")
                setupFilterPopup(result.list)
            }
        }, scope = scope)
    }

    /**
     * With refresh true, the old rows are cleared so the result replaces them; otherwise the
     * result is appended. loadFinished gets true on success and false on error.
     */
    private fun loadList(refresh: Boolean) {
        launchNet(
            this,
            api.listEventsAsync(page = currentPage, industry = selectedTag),
            object : RequestCallback<List<CtsjBean>>() {
                override fun handleData(result: List<CtsjBean>) {
                    if (refresh) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }

                override fun onError(e: RequestException) {
                    loadFinished(false)
                }
            },
            scope = scope
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call replaces filterPopup with a new SupportPopupWindow, which holds the same
     * filterView.
     */
    private fun setupFilterPopup(list: List<String>) {

        // Each successful type load builds a new popup around the single filterView. The flow
        // layout's adapter and listener are replaced each time.
        filterPopup = SupportPopupWindow(
            filterView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        filterPopup!!.isOutsideTouchable = true
        filterPopup!!.setOnDismissListener {

            mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
            // Clickability comes back 100 ms after the dismissal, not at the same moment.
            uiThread(this, delayTime = 100) {
                mTvFilte.isClickable = true
            }
        }
        val flowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        flowLayout.adapter = object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout?, position: Int, text: String?): View {
                // Inflated without attaching to flowLayout. The cast requires item_history's root
                // view to be a TextView.
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_history, flowLayout, false) as TextView
                view.text = text
                return view
            }
        }
        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener,
            TabHost.OnTabChangeListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The tag is looked up by its position in the list the popup was built from. For
                // example, with list ["全部", "A"], position 0 sends an empty industry, while
                // position 1 sets selectedTag to "A". In both cases the label shows the tapped
                // text.
                selectedTag = list[position]
                if (selectedTag == "全部") {
                    selectedTag = ""
                }
                mTvFilte.text = list[position]
                filterPopup?.dismiss()
                // This runs after selectedTag is updated, so any reload that starts from this call
                // uses the new filter.
                initData()
                return false
            }

            override fun onTabChanged(tabId: String?) {

            }
        })
    }
}
