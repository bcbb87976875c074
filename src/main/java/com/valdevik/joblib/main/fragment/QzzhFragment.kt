/*
 * Shows a paged list of MqjxBean entries requested with type "qzzh", narrowed by a company-nature
 * filter picked from a popup. initViewAfterView builds the popup once, around a tag flow of fixed
 * nature labels, and tapping the filter text shows it. Picking a tag stores the label in nature,
 * updates the filter text, dismisses the popup and calls initData, so the following loadData sends
 * that nature with the request.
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
import com.valdevik.joblib.main.adapter.QzzhAdapter
import org.json.JSONObject

class QzzhFragment : BaseListFragment() {

    /**
     * Retrofit service for HomeApi, created on first use and then reused for every page request.
     */
    private val api by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    private val adapter = QzzhAdapter()

    /**
     * Null until showFilterPopup runs from initViewAfterView; the click listener checks for null
     * before showing it.
     */
    private var popup: QMUIPopup? = null

    /**
     * Company-nature filter sent with every request; it stays an empty string until a tag is
     * picked, so the first load sends an empty nature.
     */
    private var nature = ""

    /**
     * Inflated once and reused as the popup content; showFilterPopup looks up the tag flow layout
     * inside this same view.
     */
    private val filterView: View by lazy {
        View.inflate(activity, R.layout.layout_tag_flow, null)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        //加载筛选条件
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "公司性质"
        //初始化公司性质筛选弹窗
        showFilterPopup()
        //添加线条
        recyclerView.addDivider(mContext, 1.0f)
    }

    /**
     * Builds the request body as a JSON string, taking the page number from the base class's
     * currentPage, with a fixed limit of 20 rows and an empty trade.
     */
    override fun loadData(refresh: Boolean) {
        val map = JSONObject()
        map.put("token", UserPrefs.token)
        map.put("account", UserPrefs.account)
        map.put("page", currentPage)
        map.put("limit", "20")
        map.put("type", "qzzh")
        map.put("trade", "")
        map.put("nature", nature)
        val data = map.toString()
        //请求网络
        launchNet(api.queryFamousAnalyzeAsync(data), object : RequestCallback<List<MqjxBean>>() {
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
                // Only a failed refresh clears the list and shows the error message; a failed
                // later page keeps the rows already shown.
                if (refresh) {
                    ToastUtils.showShort(e.message)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            override fun handleData(result: List<MqjxBean>) {
                // A refresh replaces the list and any other load appends, so page 2's rows follow
                // page 1's rows.
                if (refresh) adapter.data.clear()
                adapter.addData(result)
                loadFinished(true)
            }
        }, scope)
    }

    override fun setListener() {
        mTvFilte.setOnClickListener {
            if (null != popup) {
                // The filter text turns blue and the arrow points up while the popup is open; the
                // dismiss listener set in showFilterPopup turns both back.
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                popup!!.show(mTvFilte)
            }
        }
    }

    /**
     * Returns a new list on each call; the tapped position indexes into it, so its order must
     * match the list handed to the tag adapter.
     */
    private fun natureOptions() = arrayListOf("世界五百强", "独资外企-欧美", "独资外企-非欧美", "合资外企-欧美", "央企",
            "国企", "上市公司-主板", "股份有限公司", "跨国公司")

    private fun showFilterPopup() {
        popup = QMUIPopups.popup(activity)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .arrow(false)
            .edgeProtection(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0))
            .offsetX(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0))
            .dimAmount(0.2f)
            .view(filterView)
        // Restores the black text and the down arrow however the popup closes, undoing the
        // highlight set in setListener.
        popup!!.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
                mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
                popup!!.dismiss()
            }
        })

        val flowLayout: TagFlowLayout = filterView.findViewById(R.id.mFlowLayout)

        flowLayout.adapter = object : TagAdapter<String>(natureOptions()) {
            override fun getView(parent: FlowLayout?, position: Int, data: String?): View {
                // Each tag is inflated from item_history with flowLayout as its parent but not
                // attached, so the flow layout adds the view itself.
                val item = LayoutInflater.from(activity).inflate(R.layout.item_history, flowLayout, false) as TextView
                item.text = data
                return item
            }
        }

        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener, TabHost.OnTabChangeListener {
            override fun onTabChanged(tabId: String?) {}
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The label at the tapped position becomes the filter value, and the filter text
                // shows the same label.
                nature = natureOptions()[position]
                if (nature == "全部") {
                    nature = ""
                }
                mTvFilte.text = natureOptions()[position]
                popup?.dismiss()
                // Runs after nature is updated, so the next request sends the chosen nature.
                initData()
                return false
            }

        })
    }

    override fun getAdapter() = adapter

    override fun layoutManager() = LinearLayoutManager(mContext)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
