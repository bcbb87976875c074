/*
 * Shows a paged list of company analyses that can be filtered by company nature through a tag
 * popup. initViewAfterView shows the filter bar and builds the popup once. Tapping the filter
 * label opens it, and picking a tag stores the choice in nature, relabels the bar, dismisses the
 * popup and calls initData. loadData posts a JSON body with the user's token and account,
 * currentPage, a limit of 20, type "mqjx", an empty trade and the current nature. A refresh
 * replaces the rows and a later page appends them.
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
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.MqjxBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.MqjxAdapter

import org.json.JSONObject

/**
 * 名企解析
 *
 */
class MqjxFragment : BaseListFragment() {

    private val adapter: MqjxAdapter = MqjxAdapter()
    override fun getAdapter() = adapter
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    /**
     * Inflated once on first use and kept, so the popup and the tag layout found in it always use
     * the same view.
     */
    private val filterView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    private var filterPopup: QMUIPopup? = null
    /**
     * Sent as-is as "nature" on every request and changed only by a tag click, so paging keeps the
     * last chosen filter.
     */
    private var nature: String = ""

    override fun layoutManager(): LinearLayoutManager
        = LinearLayoutManager(mContext)

    override fun initViewAfterView() {
        super.initViewAfterView()
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "公司性质"
        // The popup is built here; the click handler in setListener does nothing while filterPopup
        // is still null.
        initPopup()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        val params = JSONObject()
        params.put("token", UserPrefs.token)
        params.put("account", UserPrefs.account)
        params.put("page", currentPage)
        params.put("limit", "20")
        params.put("type", "mqjx")
        params.put("trade", "")
        params.put("nature", nature)
        launchNet(api.queryFamousAnalyzeAsync(params.toString()), object : RequestCallback<List<MqjxBean>>() {
            // A failed next page only ends loading and keeps the rows already shown; a failed
            // refresh also toasts the message and empties the list, so rows from the previous
            // filter do not stay under a new label.
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
                if (refresh) {
                    ToastUtils.showShort(e.message)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            override fun handleData(result: List<MqjxBean>) {
                // Example: after a filter change the refresh clears the old rows before adding the
                // new page, while a further page adds its up to 20 rows below the existing ones.
                if (refresh) adapter.data.clear()
                adapter.addData(result)
                loadFinished(true)
            }
        }, scope)
    }

    override fun setListener() {
        mTvFilte.setOnClickListener {
            if (filterPopup != null) {
                // The label turns blue and the arrow points up while the popup is open; onDismiss
                // puts back black text and the down arrow.
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                filterPopup!!.show(mTvFilte)
            }
        }
    }

    /**
     * 公司性质
     */
    private fun buildNatureOptions(): MutableList<String> {
        // A new list is built on each call in the same fixed order, so a position from the tag
        // layout picks the same string in every call.
        return arrayListOf("世界五百强", "独资外企-欧美", "独资外企-非欧美", "合资外企-欧美", "央企", "国企", "上市公司-主板", "股份有限公司", "跨国公司")
    }

    /**
     * 初始化筛选弹框
     */
    private fun initPopup() {
        filterPopup = QMUIPopups.popup(activity)
        filterPopup!!.preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
        filterPopup!!.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
        filterPopup!!.arrow(false)
        filterPopup!!.edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
        filterPopup!!.offsetX(QMUIDisplayHelper.dp2px(activity, 0))
        filterPopup!!.offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
        filterPopup!!.dimAmount(0.2f)
        filterPopup!!.view(filterView)
        filterPopup!!.onDismiss(PopupWindow.OnDismissListener {
            // Resets the label and arrow however the popup was closed, whether by a tag pick or by
            // touching outside it.
            mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
            filterPopup!!.dismiss()
        })
        val tagLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        // Each option becomes an item_history TextView showing that option's text.
        tagLayout.adapter = object : TagAdapter<String>(buildNatureOptions()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                return (LayoutInflater.from(activity).inflate(R.layout.item_history, tagLayout, false) as TextView).apply { text = t }
            }
        }
        tagLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener, TabHost.OnTabChangeListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The position indexes the same option list the adapter was built from, e.g.
                // position 4 gives "央企".
                nature = buildNatureOptions()[position]
                if (nature == "全部")
                    nature = ""
                // The label shows the chosen option's text, so it replaces the default "公司性质"
                // after the first pick.
                mTvFilte.text = buildNatureOptions()[position]
                filterPopup?.dismiss()
                // Loads again so the list matches the newly stored nature.
                initData()
                return false
            }

            override fun onTabChanged(tabId: String?) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
