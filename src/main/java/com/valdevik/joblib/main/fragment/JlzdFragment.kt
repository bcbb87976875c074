/*
 * Shows a paged list of resume-guide entries filtered by an industry picked from a popup of tags.
 * loadData asks for page currentPage with the selected industry. A refresh replaces the adapter's
 * data and a later page appends to it. On failure, a refresh empties the list and shows a toast,
 * while a later page reports failure to the base class. The popup is built once in
 * initViewAfterView, and tapping the filter label shows it. Picking a tag stores the industry,
 * updates the label and reloads through initData.
 */
package com.valdevik.joblib.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TabHost
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.JlzdBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.JlzdAdapter

/**
 * 简历指导页面
 */
class JlzdFragment : BaseListFragment() {
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private var popup: QMUIPopup? = null
    /**
     * Created eagerly so that getAdapter and loadData always work on the same instance.
     */
    private val adapter = JlzdAdapter()
    /**
     * Inflated once and reused as the popup's content for the fragment's lifetime.
     */
    private val filterView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    /**
     * Sent as the trader parameter. It stays empty until a tag is picked, and picking the first
     * tag resets it to empty.
     */
    private var selectedIndustry: String = ""

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "行业类型"
        // Only builds the popup and its tags; it is shown later, from the label's click listener.
        showIndustryPopup()
    }

    override fun loadData(isrefresh: Boolean) {
        launchNet(this,
            api.getResumeGuideListAsync(
                trader = selectedIndustry,
                page = currentPage
            ),
            object : RequestCallback<List<JlzdBean>>() {
                override fun handleData(data: List<JlzdBean>) {
                    if (isrefresh) {
                        // On refresh the old rows are dropped, so the new page replaces them
                        // instead of following them.
                        adapter.data.clear()
                    }
                    adapter.addData(data)
                    loadFinished(true)
                }

                override fun onError(ex: RequestException) {
                    super.onError(ex)
                    if (isrefresh) {
                        // A failed refresh shows the error and empties the list, so rows from the
                        // previous filter do not linger.
                        ToastUtils.showShort(ex.message)
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        // A failed later page keeps the rows already loaded and only reports the
                        // failure.
                        loadFinished(false)
                    }

                }
            },
            scope
        )
    }

    override fun getAdapter(): JlzdAdapter {
        return adapter
    }

    override fun setListener() {
        mTvFilte.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup is still null if initViewAfterView has not built it yet, so the tap is
                // ignored.
                if (popup == null) return
                // Highlights the label and flips the arrow while the popup is open; the dismiss
                // listener restores both.
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                popup!!.show(mTvFilte)
            }

        })
    }

    private fun buildIndustryList(): List<String> {
        return arrayListOf("全部", "消费零售", "广告传媒", "互联网/IT", "制造业", "投资金融", "房地产")
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showIndustryPopup() {
        // Anchors the popup below the label, with no arrow, zero edge protection and offsets, and
        // a 0.2 background dim.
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
        val flowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        // Each tag inflates item_history as a TextView and shows one industry name, in the same
        // order as buildIndustryList.
        flowLayout.adapter = object : TagAdapter<String>(buildIndustryList()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                val textView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_history, flowLayout, false) as TextView
                textView.text = t
                return textView
            }
        }
        flowLayout.setOnTagClickListener(object : TabHost.OnTabChangeListener,
            TagFlowLayout.OnTagClickListener {
            override fun onTabChanged(tabId: String?) {

            }

            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // position indexes the same list the adapter shows. For example, position 3 gives
                // "互联网/IT", which is sent as trader, while position 0 gives "全部", which is turned
                // into an empty string below.
                selectedIndustry = buildIndustryList().get(position)
                if (selectedIndustry == "全部") {
                    selectedIndustry = ""
                }
                // The label shows the tapped name, including "全部", even though the stored filter
                // may be empty.
                mTvFilte.text = buildIndustryList().get(position)
                popup?.dismiss()
                // Dismisses first and then reloads, so the list reflects the new filter.
                initData()
                return false
            }

        })
    }
}
