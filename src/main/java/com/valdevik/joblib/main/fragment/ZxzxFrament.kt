/*
 * A list fragment shows one of five server-side lists of ZszxBean items, chosen by an integer type
 * stored in the fragment arguments. loadData sends the request that matches that type. Each
 * request posts a JSON string with the user's token and account, the current page and a page size.
 * Each reply either replaces or extends the adapter's data and then reports success or failure
 * through loadFinished. Only type 1 gets a category filter popup, and picking a category there
 * stores it in selectedFilter and reloads the list so later headline requests carry that category.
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
import com.valdevik.joblib.main.adapter.ZxzxAdapter

import org.json.JSONObject

/**
 * The type is passed through arguments rather than a field, so a fragment that is recreated
 * through the no-argument constructor still has it in its saved arguments.
 */
class ZxzxFrament() : BaseListFragment() {
    constructor(fragmentType: Int) : this() {
        arguments = bundleOf("fragmentType" to fragmentType)
    }
    /**
     * Reading it throws if the fragment was created with the no-argument constructor and no
     * arguments were ever set.
     */
    private val fragmentType by lazy { requireArguments().getInt("fragmentType") }
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private var popup: QMUIPopup? = null
    /**
     * The starting value matches the first category in getCategories and the label set in
     * initViewAfterView, so the first headline request and the shown filter agree.
     */
    private var selectedFilter:String="交通出行"
    /**
     * getAdapter returns this one instance each time, so the base list and the load callbacks work
     * on the same data.
     */
    private val adapter = ZxzxAdapter()
    /**
     * Inflated on first access, which needs the fragment attached to an activity; only
     * showFilterPopup touches it.
     */
    private val filterView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    override fun getAdapter(): ZxzxAdapter = adapter

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    // fragmentType selects which list is requested
    override fun loadData(refresh: Boolean) {
        // Any value other than 0 to 4 sends no request, and loadFinished is then never called.
        if (fragmentType == 0) {
            loadNews24h(refresh);
        } else if (fragmentType == 1) {
            // selectedFilter is read here at request time, so a newly picked category takes effect
            // on the next load.
            loadHeadLines(refresh,selectedFilter)
        } else if (fragmentType == 2) {
            loadLaw(refresh,"CY0103001")
        } else if (fragmentType == 3) {
            loadLaw(refresh,"CY0103002")
        } else if (fragmentType == 4) {
            loadPolicy(refresh)
        }
    }

    override fun setListener() {
        // Does nothing until showFilterPopup has created popup, which happens only for fragmentType
        // 1.
        mTvFilte.setOnClickListener {
            popup?.let {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
                mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
                it.show(mTvFilte)
            }
        }
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        // The item type is set before any data arrives, so the first rows already bind with the
        // right layout.
        adapter.setItemType(fragmentType)
        recyclerView.addDivider(mContext, 1f)
        // Only type 1 shows the filter row and builds the popup, and the click listener in
        // setListener depends on that popup.
        if (fragmentType == 1) {
            mLlFilte.visibility = View.VISIBLE
            mTvFilte.text = "交通出行"
            showFilterPopup()
        }
    }

    private fun loadNews24h(refresh: Boolean) {
        // The body is sent as a JSON string; page comes from the base class's currentPage, and
        // limit is sent as the string "20", not a number.
        val json = JSONObject()
        json.put("token", UserPrefs.token)
        json.put("account", UserPrefs.account)
        json.put("page", currentPage)
        json.put("limit", "20")
        // The callback runs in the fragment's scope; on error the existing rows stay and only
        // loadFinished(false) is reported.
        launchNet(api.getCycx24hAsync(json.toString()), object : RequestCallback<List<ZszxBean>>() {
            override fun onError(e: RequestException) {
                loadFinished(false)
            }

            override fun handleData(newData: List<ZszxBean>) {
                // A refresh replaces the list; otherwise the page is appended to what
                // is already shown.
                if (refresh) {
                    adapter.data.clear()
                }
                adapter.addData(newData)
                loadFinished(true)
            }
        }, scope)
    }

    private fun loadLaw(refresh: Boolean,code:String) {
        val json = JSONObject()
        json.put("token", UserPrefs.token)
        json.put("account", UserPrefs.account)
        json.put("page", currentPage)
        // The type code is passed in by loadData, so the two law types share this request and
        // differ only in this field.
        json.put("typeCode", code)
        json.put("limit", "20")
        launchNet(api.getLawAsync(json.toString()), object : RequestCallback<List<ZszxBean>>() {
            override fun onError(e: RequestException) {
                loadFinished(false)
            }

            override fun handleData(newData: List<ZszxBean>) {
                if (refresh) {
                    adapter.data.clear()
                }
                adapter.addData(newData)
                loadFinished(true)
            }
        }, scope)
    }

    private fun loadHeadLines(refresh: Boolean,kind:String) {
        val json = JSONObject()
        json.put("token", UserPrefs.token)
        json.put("account", UserPrefs.account)
        json.put("page", currentPage)
        // kind carries the filter category, which may be an empty string.
        json.put("kind", kind)
        json.put("limit", "20")
        launchNet(api.getHeadLinesAsync(json.toString()), object : RequestCallback<List<ZszxBean>>() {
            override fun onError(e: RequestException) {
                loadFinished(false)
            }

            override fun handleData(newData: List<ZszxBean>) {
                if (refresh) {
                    adapter.data.clear()
                }
                adapter.addData(newData)
                loadFinished(true)
            }
        }, scope)
    }

    private fun loadPolicy(refresh: Boolean) {
        val json = JSONObject()
        json.put("token", UserPrefs.token)
        json.put("account", UserPrefs.account)
        json.put("page", currentPage)
        json.put("limit", "20")
        launchNet(api.getPolicyAsync(json.toString()), object : RequestCallback<List<ZszxBean>>() {
            override fun onError(e: RequestException) {
                loadFinished(false)
            }

            override fun handleData(newData: List<ZszxBean>) {
                if (refresh) {
                    adapter.data.clear()
                }
                adapter.addData(newData)
                loadFinished(true)
            }
        }, scope)
    }

    private fun showFilterPopup() {
        // The popup is built once and reused; setListener only calls show on this instance.
        popup = QMUIPopups.popup(activity)
        popup?.preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
        popup?.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
        popup?.arrow(false)
        popup?.edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
        popup?.offsetX(QMUIDisplayHelper.dp2px(activity, 0))
        popup?.offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
        popup?.dimAmount(0.2f)
        popup?.view(filterView)
        // Dismissing restores the black label and the grey down arrow, undoing what the click
        // listener set when showing.
        popup!!.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
                mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
                popup!!.dismiss()
            }
        })

        val flowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)
        // getCategories builds a fresh list on each call, but the order is fixed, so a tag
        // position here indexes the same item in onTagClick.
        flowLayout.adapter = object : TagAdapter<String>(getCategories()) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View? {
                val tvTittle = LayoutInflater.from(activity).inflate(R.layout.item_history, flowLayout, false) as TextView
                tvTittle.text = s
                return tvTittle
            }
        }
        flowLayout.setOnTagClickListener(object : TabHost.OnTabChangeListener, TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The position maps back to the category text, which becomes the kind of the next
                // headline request.
                selectedFilter = getCategories()[position]
                if (selectedFilter == "全部") {
                    selectedFilter=""
                }
                // The label is set from the list rather than from selectedFilter, so it keeps the
                // category text even when selectedFilter is emptied.
                mTvFilte.text = getCategories()[position]
                popup?.dismiss()
                // Calling initData after selectedFilter is updated makes the reload request
                // headlines for the newly chosen category.
                initData()
                return false
            }

            override fun onTabChanged(tabId: String?) {
            }
        })
    }



    /**
     * The first entry is the default category; adding or reordering entries changes which category
     * each tag position selects.
     */
    private fun getCategories() = arrayListOf("交通出行", "在线教育", "o2o", "融资并购", "互联网金融", "智能硬件", "旅游户外", "文体娱乐", "电子商务", "社交", "VR/AR", "企业服务", "游戏动漫")

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
