/*
 * Shows a paged list of recruitment entries loaded through HomeApi, with an industry filter
 * offered in a popup of tags. The popup is built once during view setup, and tapping the filter
 * label opens it. Picking a tag stores the chosen industry, relabels the filter, closes the popup
 * and calls initData to reload. loadData sends the token, account, page, limit and industry as a
 * JSON string. It replaces the list on refresh or appends to it otherwise, then reports the
 * outcome to the base class through loadFinished.
 */
package com.valdevik.joblib.main.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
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
import com.valdevik.joblib.bean.ZpxxBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.ZpxxAdapter
import org.json.JSONObject

/**
 * 主页 招聘
 */
class ZpxxFragment : BaseListFragment() {

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 12f)
        // The filter bar is hidden by default in the base layout; this screen reveals it and
        // builds the popup immediately, so the click listener finds it non-null.
        mLlFilte.visibility = View.VISIBLE
        mTvFilte.text = "行业类型"
        showFilterPopup()
    }

    override fun loadData(isRefresh: Boolean) {

        // The body is one JSON string; limit is sent as the text "20", while page is whatever the
        // base class holds in currentPage.
        val mParams = JSONObject()
        mParams.put("token",UserPrefs.token)
        mParams.put("account",UserPrefs.account)
        mParams.put("page",currentPage)
        mParams.put("limit","20")
        // An empty trade means no industry filter, which is what the "全部" tag maps to.
        mParams.put("trade",tradeFilter)

        launchNet(api.queryRecruitAsync(mParams.toString()),
                object : RequestCallback<List<ZpxxBean>>() {
                    override fun handleData(result: List<ZpxxBean>) {
                        // On refresh the old rows are cleared before the new ones are added, so a
                        // new filter's results replace the list; a load-more simply appends.
                        if (isRefresh) {
                            getAdapter().data.clear()
                        }
                        getAdapter().addData(result)
                        loadFinished(true)

                    }

                    override fun onError(exception: RequestException) {
                        super.onError(exception)
                        loadFinished(false)
                        // Only a failed refresh shows a toast and empties the list; a failed
                        // load-more keeps the rows already shown.
                        if (isRefresh) {
                            ToastUtils.showShort(exception.message)
                            getAdapter().data.clear()
                            getAdapter().notifyDataSetChanged()
                        }
                    }
                }, scope)
    }


    override fun setListener() {
        mTvFilte.setOnClickListener {
            // While the popup is open, the label turns blue with an up arrow; the dismiss handler
            // restores both.
            if (filterPopup != null) {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext,  R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                filterPopup!!.show(mTvFilte)
            }
        }
    }

    private val listAdapter = ZpxxAdapter()

    override fun getAdapter() = listAdapter

    override fun layoutManager() = LinearLayoutManager(mContext)
    private val api by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view is inflated once and reused as the popup content for every opening.
     */
    private val filterView by lazy {
        View.inflate(activity, R.layout.layout_tag_flow, null)
    }

    /**
     * The tag adapter and the click handler both call this list, so a tapped position indexes the
     * same entries; the first entry stands for "no filter".
     */
    private fun getTradeItems(): List<String> {
        return arrayListOf<String>("全部","IT|通信|电子|互联网","金融业","生产|制造","贸易|批发|零售|租赁业",
            "房地产|建筑业","传媒|印刷|艺术|设计")
    }

    private var filterPopup: QMUIPopup? = null

    @SuppressLint("SetTextI18n")
    private fun showFilterPopup() {
        filterPopup = QMUIPopups.popup(activity).preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .arrow(false)
            .edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetX(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
            .dimAmount(0.2f)
            .view(filterView)


        // This runs however the popup closes, whether by a tag click or a tap outside, so the
        // label always returns to black with a down arrow.
        filterPopup!!.onDismiss { // 恢复文字颜色
            mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
            filterPopup!!.dismiss()
        }


        val mFlowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        mFlowLayout.adapter =
            object : TagAdapter<String>(getTradeItems()) {
                // Each tag is a TextView inflated from item_history and showing the industry text.
                override fun getView(layout: FlowLayout?, i: Int, s: String?): View? {
                    @SuppressLint("InflateParams")
                    val item = LayoutInflater.from(activity)
                        .inflate(R.layout.item_history, mFlowLayout, false) as TextView
                    item.text = s
                    return item
                }
            }

        mFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener,
            TabHost.OnTabChangeListener {
            override fun onTabChanged(tabId: String?) {

            }

            override fun onTagClick(view: View?, i: Int, layout: FlowLayout?): Boolean {
                // For example, tapping position 2 sets the filter to "金融业", while position 0 gives
                // "全部", which is then cleared to "".
                tradeFilter = getTradeItems()[i]
                if(tradeFilter=="全部"){
                    tradeFilter = ""
                }
                mTvFilte.text = getTradeItems()[i]
                if (filterPopup != null) {
                    filterPopup?.dismiss()
                }
                // initData reloads from the first page with the new filter; returning false leaves
                // the flow layout's own tag selection handling in place.
                initData()
                return false
            }
        })
    }
    /**
     * The filter starts empty, so the first load is unfiltered.
     */
    private var tradeFilter = ""
}
