/*
 * Shows a paged list of case items that can be narrowed by an industry category picked from a
 * popup of tags. The filter type from the arguments goes to the adapter. The popup is built once
 * when the view is ready, and tapping the filter label shows it. Picking a tag stores the chosen
 * category in selectedFilter, which requestData passes as the trader field. Results either replace
 * or extend the adapter's list, depending on the refresh flag.
 */
package com.valdevik.joblib.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TabHost
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.AlAdapter
import org.json.JSONObject

class AljxFrament() : BaseListFragment() {
    /**
     * Keeps filterType in the arguments bundle rather than a field, so a fragment recreated
     * through the no-argument constructor can still read it.
     */
    constructor(filterType: Int) : this() {
        arguments = bundleOf("filterType" to filterType)
    }
    private val filterType by lazy { requireArguments().getInt("filterType") }
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    /**
     * Trader value sent with each request; it starts empty and is reset to empty when the first
     * category is picked.
     */
    private var selectedFilter: String = ""

    private val adapter: AlAdapter = AlAdapter()
    override fun getAdapter() = adapter

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    override fun initViewAfterView() {
        super.initViewAfterView()
        adapter.setPosition(filterType)
        recyclerView.addDivider(mContext, 1f)
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "全部"
        // Builds the popup here; until this runs, popup is null and the click handler in
        // setListener does nothing.
        showFilterPopup()
    }

    override fun loadData(refresh: Boolean) {
        requestData(refresh)
    }

    override fun setListener() {
        mTvFilte.setOnClickListener {
            popup?.let { popupWindow ->
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                popupWindow.show(mTvFilte)
            }
        }
    }

    /**
     * A getter, so a new list is built on every read; the tag adapter and onTagClick read it in
     * the same order, so a tag position maps to the same category in both.
     */
    private val categories: List<String>
        get() = arrayListOf(
            "全部", "餐饮服务", "电子商务", "房产家居", "服饰美容", "互联网/IT",
            "交通物流", "金融支付", "旅游户外", "社交", "通讯/摄影",
            "文化娱乐", "消费零售"
        )

    private var popup: QMUIPopup? = null
    /**
     * Inflated once on first use and reused as the popup content; its TagFlowLayout holds the
     * category tags.
     */
    private val filterView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }

    private fun showFilterPopup() {
        popup = QMUIPopups.popup(activity)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .arrow(false)
            .edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetX(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
            .dimAmount(0.2f)
            .view(filterView)

        popup!!.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
                mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
                popup!!.dismiss()
            }
        })
        val mFlowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        mFlowLayout.adapter = object : TagAdapter<String>(categories) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                val tv = LayoutInflater.from(activity).inflate(
                    R.layout.item_history, mFlowLayout, false
                ) as TextView
                tv.text = t
                return tv
            }
        }
        mFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener,
            TabHost.OnTabChangeListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The position comes from the tag adapter built over the same categories list, so
                // it indexes straight into it.
                selectedFilter = categories[position]
                // "全部" means no filter
                if (selectedFilter == "全部") { selectedFilter = "" }
                mTvFilte.text = categories[position]
                popup?.dismiss()
                // selectedFilter is updated before this call so that a request started from here
                // uses the new category.
                initData()
                return false
            }

            override fun onTabChanged(tabId: String?) {
            }
        })
    }

    private fun requestData(isClear: Boolean) {
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", currentPage)
        params.put("limit", "20")
        // The API call carries only currentPage and selectedFilter as trader.
        launchNet(
            api.innovateCaseAsync(
                page = currentPage,
                trader = selectedFilter
            ),
            object : RequestCallback<List<ZszxBean>>() {
                override fun handleData(data: List<ZszxBean>) {
                    // On refresh the old rows are dropped before adding, e.g. 20 old rows plus 5
                    // returned leaves 5; a non-refresh load would leave 25.
                    if (isClear) {
                        adapter.data.clear()
                    }
                    adapter.addData(data)
                    loadFinished(true)
                }

                override fun onError(e: RequestException) {
                    loadFinished(false)
                }
            },
            scope
        )
    }
}
