/*
 * Shows five ZszxFrament pages under a scrollable tab strip, plus a city picker popup whose choice
 * is published on the Bus as an EventCityBean. initView builds the tabs first and then the popup.
 * The popup is kept in the popup field, which the title click in setListener reads, so the picker
 * opens only once initPopup has assigned it. Opening the popup turns the tv_kclb label blue with
 * an up arrow, and the popup's dismiss listener restores black text and a down arrow. A click on a
 * non-header kmlbAdapter row sets the label and sends an EventkclbBean instead.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TabHost
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.EventCityBean
import com.valdevik.joblib.bean.EventkclbBean
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.JyjnKmlbAdapter
import com.valdevik.joblib.main.fragment.ZszxFrament

class ZszxActivity : BaseActivity() {

    /**
     * Created on first access, when initTabs binds it to the ViewPager.
     */
    private val adapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    private val kmlbAdapter = JyjnKmlbAdapter()

    companion object Launcher {
        // Starts this screen with a plain Intent that carries no extras.
        fun start(context: Context) {
            context.startActivity(Intent(context, ZszxActivity::class.java))
        }
    }

    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    override fun initData() {

    }

    private fun initTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        // Each call pairs a page with its title, so fragment i appears under the i-th title.
        // notifyDataSetChanged runs once, after all five pages are added.
        adapter.addData(ZszxFrament(0), "法律")
            .addData(ZszxFrament(1), "法规")
            .addData(ZszxFrament(2), "政策")
            .addData(ZszxFrament(3), "权益")
            .addData(ZszxFrament(4), "资讯")
            .notifyDataSetChanged()
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
        findViewById<XTabLayout>(R.id.xTabLayout).setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener, TabHost.OnTabChangeListener {
            // Example: selecting the third tab (position 2) shows ll_kmlb and moves the pager to
            // page 2. A null tab hides ll_kmlb and falls back to page 0.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // ll_kmlb is only visible on the policy tab
                if("政策" == tab?.text){
                    findViewById<LinearLayout>(R.id.ll_kmlb).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_kmlb).visibility = View.GONE
                }
                findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(tab?.position
                    ?: 0)
            }

            override fun onTabChanged(tabId: String?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity, findViewById<LinearLayout>(R.id.ll_back))
        // The label starts as "城市" and is later overwritten with the chosen city or list item
        // name.
        findViewById<TextView>(R.id.tv_kclb).text="城市"
        // initPopup runs after initTabs and is the only place that gives popup a value.
        initTabs()
        initPopup()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_kclb).setOnClickListener {
            // A click does nothing while popup is still null.
            if (popup != null) {
                findViewById<TextView>(R.id.tv_kclb).setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.text_blue
                    )
                )
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_up_blue)
                // The popup is anchored to the label itself. The matching colour and arrow reset
                // happens in the dismiss listener set in initPopup.
                popup!!.show(findViewById(R.id.tv_kclb))
            }
        }

        // Clicks on header rows return early, leaving the label unchanged and sending nothing.
        kmlbAdapter.setOnItemClickListener { _, _, position ->
            if (kmlbAdapter.data[position].isHeader) {
                return@setOnItemClickListener
            }
            kmlbAdapter.data[position].entity.run {
                findViewById<TextView>(R.id.tv_kclb).text = this.videoName
                popup?.dismiss()
                Bus.send(
                    EventkclbBean(
                        this.videoName,
                        this.videoCode
                    )
                )
            }
        }

    }

    /**
     * Builds a new list on every call. The tag adapter and onTagClick each read their own copy,
     * and positions line up because the order is fixed.
     */
    private fun getCities()=arrayListOf("全部","中央","北京市","天津市","上海市","重庆市","河北省","山西省","辽宁省","吉林省","黑龙江省","江苏省","浙江省","安徽省","福建省","江西省","山东省","河南省","湖北省","湖南省","广东省","海南省","四川省","贵州省","云南省","陕西省","甘肃省","青海省","台湾省","内蒙古自治区","广西壮族自治区","西藏自治区","宁夏回族自治区","新疆维吾尔自治区","香港特别行政区","澳门特别行政区")
    private fun initPopup() {
        // Declared lateinit so the getView override can use it as the inflation parent.
        lateinit var mFlowLayout:TagFlowLayout
        val popup = QMUIPopups.popup(activity)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM).animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .arrow(false).edgeProtection(QMUIDisplayHelper.dp2px(activity, 0)).offsetX(QMUIDisplayHelper.dp2px(activity, 0))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0)).dimAmount(0.2f)
            .view(flowView)

        // The qualified name assigns the field rather than the local val that shares its name.
        this@ZszxActivity.popup = popup
        popup.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                findViewById<TextView>(R.id.tv_kclb).setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.text_black
                    )
                )
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_down_gray)
                popup.dismiss()
            }
        })
        mFlowLayout = flowView.findViewById(R.id.mFlowLayout)
        mFlowLayout.adapter = object : TagAdapter<String?>(getCities()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                // The flow layout is passed as parent for layout params, but the view is not
                // attached to it here.
                val tvHistory: TextView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_history, mFlowLayout, false) as TextView
                tvHistory.text = t
                return tvHistory
            }
        }
        mFlowLayout.setOnTagClickListener(object : TabHost.OnTabChangeListener,
            TagFlowLayout.OnTagClickListener {
            override fun onTabChanged(tabId: String?) {
            }

            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // "全部" (all) is sent as an empty city filter
                val cityName =
                    if("全部" == getCities()[position]) "" else getCities()[position]
                findViewById<TextView>(R.id.tv_kclb).text =getCities()[position]
                Bus.send(
                   EventCityBean(cityName)
                )
                // Dismissing fires the listener set above, so the label turns black with a down
                // arrow and keeps the new city text.
                popup.dismiss()
                return false
            }
        })

    }

    /**
     * Stays null until initPopup runs. It is read by the tv_kclb click handler and the kmlbAdapter
     * item handler.
     */
    private var popup:QMUIPopup?=null

    /**
     * Inflated with no parent, because it becomes the popup's content view.
     */
    private val flowView: View by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
}
