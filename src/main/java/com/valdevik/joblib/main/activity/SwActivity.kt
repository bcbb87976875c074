/*
 * Shows a list that can be filtered by tag. On start it fetches a tree of groups and picks the
 * group at the position extra. It uses that group's first child name as the filter and builds a
 * tag popup from the group's names. It then requests the list for that filter and fills the
 * adapter. Tapping the filter label opens the popup, and tapping a tag sets the filter, updates
 * the label and reloads. selectedFilter is the shared state that loadItems reads, so it must be
 * set before each load.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TabHost
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.addDivider
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.SwListBean
import com.valdevik.joblib.bean.SwTreeBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.SwAdapter
import kotlinx.android.synthetic.main.activity_sw.*

class SwActivity : BaseActivity() {

    //筛选器
    private var popupWindow: QMUIPopup? = null
    // Stays empty until the tree request returns; loadItems sends it as childName.
    private var selectedFilter: String = ""

    // Inflated once and reused as the popup content; showFilterPopup fills its TagFlowLayout.
    private val filterView: View by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    private val api:HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    private val title by lazy { intent.getStringExtra("title") }
    // Index into the fetched tree list; it is 0 when the extra is absent.
    private val position: Int by lazy { intent.getIntExtra("position", 0) }

    val adapter = SwAdapter()

    private val treeList: MutableList<SwTreeBean> = mutableListOf()

    companion object {
        // Both extras are read back lazily by the title and position fields.
        fun launch(context: Context, title: String, position: Int) {
            val intent = Intent(context, SwActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

    }

    override fun initData() {

        launchNet(
            this,
            api.taxesTreeAsync(),
            object : RequestCallback<List<SwTreeBean>>() {
                override fun handleData(result: List<SwTreeBean>) {
                    treeList.addAll(result)
                    LogUtils.e("tree："+treeList.size)
                    // The default filter is the first child of the chosen group, so position 2
                    // picks treeList[2].list[0]; a position past the end of the tree, or a group
                    // with no children, throws an index exception here.
                    selectedFilter = treeList[position].list[0]
                    tv_filte.text = selectedFilter
                    showFilterPopup(treeList[position].list as ArrayList<String>)
                    // Runs only after selectedFilter is set, because the list request sends it as
                    // the childName argument.
                    loadItems()
                }
            },
            scope
        )

    }

    override fun initView() {
        setToolbar(title, true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter=adapter
        ll_filte.visibility=View.VISIBLE
        mRecyclerView.addDivider(this, 1F)
    }

    override fun getContentView(): Int {
        return R.layout.activity_sw
    }

    override fun hasToolbar(): Boolean = true

    override fun setListener() {
        tv_filte.setOnClickListener {
            // The label does nothing until the tree request has created the popup; opening it
            // switches the label and arrow to the blue look.
            if (popupWindow != null) {
                tv_filte.setTextColor(ContextCompat.getColor(this@SwActivity, R.color.text_blue))
                img_arrow.setImageResource(R.mipmap.arrow_up_blue)
                popupWindow!!.show(tv_filte)
            }
        }
    }

    /**
     * 显示筛选弹窗
     */
    private fun showFilterPopup(filters: ArrayList<String>) {
        // Builds a new popup on each call; it opens below the anchor with zero offsets and edge
        // protection, no arrow and a light dim, using filterView as content.
        popupWindow = com.qmuiteam.qmui.widget.popup.QMUIPopups.popup(activity).preferredDirection(QMUIPopup.DIRECTION_BOTTOM).animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER).arrow(false)
            .edgeProtection(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0)).offsetX(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 0))
            .dimAmount(0.2f).view(filterView)
        // Restores the black label and the down arrow whenever the popup closes, whether by a tag
        // tap or a touch outside.
        popupWindow!!.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                tv_filte.setTextColor(ContextCompat.getColor(this@SwActivity, R.color.text_black))
                img_arrow.setImageResource(R.mipmap.arrow_down_gray)
                popupWindow!!.dismiss()
            }
        })
        filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout).apply {
            setAdapter(object : TagAdapter<String>(filters) {
                // Each tag is an item_history TextView that shows one filter string.
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                    val tv = LayoutInflater.from(activity)
                        .inflate(R.layout.item_history, this@apply,
                            false) as TextView
                    tv.text = t
                    return tv
                }
            })
            setOnTagClickListener(object : TabHost.OnTabChangeListener, TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // Here position is the tapped tag's index into filters, which shadows the
                    // position extra.
                    selectedFilter = filters[position]
                    tv_filte.text = selectedFilter
                    popupWindow?.dismiss()
                    loadItems()
                    return false
                }

                override fun onTabChanged(tabId: String?) {
                }
            })
        }
    }


    // Fetches the list for the current selectedFilter and shows only that result.
    private fun loadItems() {

        launchNet(
            this,
            api.getTaxTitleAsync(childName = selectedFilter),
            object : RequestCallback<SwListBean>() {
                override fun handleData(result: SwListBean) {
                    // Clearing before addData keeps repeated loads from piling up rows from
                    // earlier filters.
                    adapter.data.clear()
                    adapter.addData(result.list)

                }
            },
            scope
        )
    }
}
