/*
 * Shows a paged list of XjhBean records fetched through HomeApi.queryMeetAsync, with a popup grid
 * of region tags that filters the list by province. The province field is the only state shared
 * between the parts: a tag click writes it, and loadData reads it into the JSON request body.
 * initViewAfterView builds the popup once, and setListener's click handler opens it. After a tag
 * is picked, the label is updated, the popup closes and initData reloads the list. A refresh
 * replaces the adapter's rows, while a later page is appended to them.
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
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.XjhBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.XjhAdapter

import org.json.JSONObject

class XjhFragment : BaseListFragment() {
    /**
     * Created on first use from the shared Retrofit client, so no service exists until the first
     * loadData call.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    /**
     * Handed to the base list through getAdapter, and cleared or appended to only in loadData's
     * callbacks.
     */
    private val adapter = XjhAdapter()

    /**
     * Inflated lazily, once; it is both the popup's content view and the view that holds the
     * TagFlowLayout.
     */
    private val cityView by lazy {
        View.inflate(activity, R.layout.layout_tag_flow, null)
    }

    /**
     * Stays null until setupPopup runs, so the null check in setListener makes an early tap on the
     * filter do nothing.
     */
    private var popup: QMUIPopup? = null

    /**
     * An empty string means no province filter; the catch-all tag is mapped back to this value.
     */
    private var province: String = ""

    override fun initViewAfterView() {
        super.initViewAfterView()
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "宣讲地区"
        // Called after the filter row is shown, so the popup and its tags exist before the user
        // can open them.
        setupPopup()
    }

    override fun loadData(isRefresh: Boolean) {
        // The page number is read from currentPage when the call is made, and limit is sent as the
        // string "20"; city, company, date and college are always sent empty.
        launchNet(
            this,
            api.queryMeetAsync(
                JSONObject().apply {
                    put("token", UserPrefs.token)
                    put("account", UserPrefs.account)
                    put("page", currentPage)
                    put("city", "")
                    put("txtCompany", "")
                    put("txtBeginDate", "")
                    put("province", province)
                    put("txtCollege", "")
                    put("limit", "20")
                }.toString()
            ),
            object : RequestCallback<List<XjhBean>>() {
                // loadFinished(false) runs on every failure, but only a refresh shows the toast
                // and empties the list, so a failed later page keeps the rows already loaded.
                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                    if (isRefresh) {
                        ToastUtils.showShort(e.message)
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    }
                }

                // On refresh the old rows are dropped first; otherwise the result is appended,
                // e.g. a second page of 20 after the first gives 40 rows.
                override fun handleData(result: List<XjhBean>) {
                    if (isRefresh) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    loadFinished(true)
                }

            }, scope
        )

    }

    override fun setListener() {
        mTvFilte.setOnClickListener {
            if (popup != null) {
                // Highlights the label and flips the arrow up before the popup is anchored under
                // mTvFilte; the dismiss listener undoes both.
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                popup!!.show(mTvFilte)
            }
        }
    }

    /**
     * Returns a new list on each call; the tag adapter and the click handler both call it, so
     * their positions line up only because the order here is fixed.
     */
    private fun buildCityList(): List<String> {
        return arrayListOf(
            "全部",
            "北京市",
            "上海市",
            "天津市",
            "重庆市",
            "山东省",
            "河北省",
            "内蒙古",
            "山西省",
            "辽宁省",
            "吉林省",
            "黑龙江省",
            "江苏省",
            "安徽省",
            "福建省",
            "浙江省",
            "江西省",
            "广东省",
            "广西",
            "海南省",
            "四川省",
            "云南省",
            "贵州省",
            "河南省",
            "湖北省",
            "湖南省",
            "陕西省",
            "宁夏",
            "新疆",
            "甘肃省"
        )
    }

    private fun setupPopup() {
        // Opens below the anchor with no arrow, zero edge and offset margins, and a 0.2 dim behind
        // it.
        popup = com.qmuiteam.qmui.widget.popup.QMUIPopups.popup(activity)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .arrow(false)
            .edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetX(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
            .dimAmount(0.2f)
            .view(cityView)
        // Restores the black label and gray down arrow set before the popup was shown.
        popup!!.onDismiss(PopupWindow.OnDismissListener {
            mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
            popup!!.dismiss()
        })
        val mFlowLayout: TagFlowLayout = cityView.findViewById(R.id.mFlowLayout)
        // 设置标签点击事件
        mFlowLayout.apply {
            adapter = object : TagAdapter<String>(buildCityList()) {
                // Each tag is an item_history TextView inflated without attaching, since
                // FlowLayout adds it itself.
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tv =
                        LayoutInflater.from(activity)
                            .inflate(
                                R.layout.item_history,
                                mFlowLayout,
                                false
                            ) as TextView
                    tv.text = t
                    return tv
                }
            }
            setOnTagClickListener(object : TabHost.OnTabChangeListener, TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // The tapped position indexes the same list the adapter shows; e.g. position 1
                    // gives "北京市" as the province, while position 0, "全部", is cleared to empty so
                    // no filter is sent.
                    province = buildCityList()[position]
                    if (province == "全部") {
                        province = ""
                    }
                    // The label shows the raw tag text, including the catch-all entry, while the
                    // request may carry an empty string.
                    mTvFilte.text = buildCityList()[position]
                    popup?.dismiss()
                    // Reloads the list through initData so the new province reaches the next
                    // loadData request.
                    initData()
                    return false
                }

                override fun onTabChanged(tabId: String?) {
                }
            })
        }
    }

    override fun getAdapter(): XjhAdapter {
        return adapter
    }

    override fun layoutManager(): LinearLayoutManager {
        // A new manager is built on each call.
        return LinearLayoutManager(mContext)
    }
}
