/*
 * Shows a two-tab screen with a drop-down subject picker whose choice is broadcast on the Bus.
 * initView pads the header for the status bar, reveals the picker row, fills the ViewPager with a
 * course list and an exam list, and builds the popup with its grid. initData loads the subject
 * tree and flattens it into header and item rows for kmlbAdapter. Tapping the label opens the
 * popup. Picking a non-header row updates the label, closes the popup and sends EventkclbBean.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.entity.SectionEntity
import com.eightbitlab.rxbus.Bus
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.EventkclbBean
import com.valdevik.joblib.bean.KmlbBean
import com.valdevik.joblib.bean.XSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.extension.uiThread
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.JyjnKmlbAdapter
import com.valdevik.joblib.main.fragment.CourseListFrament
import com.valdevik.joblib.main.fragment.ExamListFrament
import com.valdevik.joblib.widget.SupportPopupWindow

/**求职技能
 * JyjnActivity求职技能
 */
class JyjnActivity : BaseActivity() {
    companion object {
        /**
         * Needs only a Context and puts no extras on the Intent, so the screen always opens in the
         * same initial state.
         */
        fun start(context: Context) {
            val intent = Intent(context, JyjnActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first use from the shared RetrofitClient instance; only initData uses it.
     */
    private val api: HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }
    /**
     * Lazily created with the support FragmentManager; holds the fragments and titles that
     * initTabs adds, in tab order.
     */
    private val mAdapter: CommonPagerAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun getContentView() = R.layout.layout_tab

    override fun initView() {
        StatusBarUtil.setPaddingSmart(activity, findViewById<LinearLayout>(R.id.ll_back))
        // Made visible here because this screen uses the subject picker row that the shared layout
        // holds.
        findViewById<LinearLayout>(R.id.ll_kmlb).visibility = View.VISIBLE
        initTabs()
        // Creates popupWindow; until this runs, the click listener on tv_kclb does nothing because
        // the field is still null.
        initKmlb()
    }

    private fun initTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        // Both fragments are given 6; the strings are the tab labels, and the order of these calls
        // is the tab order.
        mAdapter.addData(CourseListFrament(6), "求职大讲堂")
            .addData(ExamListFrament(6), "就业天天练")
            .notifyDataSetChanged()
        // Linked after the adapter is filled and notified, so the tab bar reads both titles.
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }

    override fun initData() {
        // The request is tied to scope; handleData receives only the payload list.
        launchNet(api.getSubjectTreeAsync(), object : RequestCallback<List<KmlbBean.Data>>() {
            override fun handleData(data: List<KmlbBean.Data>) {
                // Flattens groups into one list: groups A with two subjects and B with one give
                // header A, a1, a2, header B, b1, which is five rows.
                val sections = mutableListOf<XSectionBean<KmlbBean.Data.Subject>>()
                data.forEach {
                    sections.add(XSectionBean(true, it.videoName, 0))
                    it.list.forEach {
                        sections.add(XSectionBean(it))
                    }
                }
                // Cleared first so a repeated load replaces the earlier rows instead of appending
                // to them.
                kmlbAdapter.data.clear()
                kmlbAdapter.addData(sections)
            }
        }, scope)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_kclb).setOnClickListener {
            // Null until initKmlb has run; once set, the label turns blue and the arrow points up
            // while the popup is open.
            if (popupWindow != null) {
                findViewById<TextView>(R.id.tv_kclb).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_blue
                    )
                )
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_up_blue)
                popupWindow!!.showAsDropDown(findViewById<TextView>(R.id.tv_kclb))
                // Disabled while the popup is open so further taps on the label can't show it
                // again; the dismiss listener turns it back on.
                findViewById<TextView>(R.id.tv_kclb).isClickable = false
            }
        }
        kmlbAdapter.setOnItemClickListener { adapter, view, position ->
            if (kmlbAdapter.data[position].isHeader) {
                return@setOnItemClickListener
            }
            val data = kmlbAdapter.data[position].entity
            findViewById<TextView>(R.id.tv_kclb).text = data.videoName
            //在Event发送前再dismiss
            if (popupWindow != null) {
                popupWindow!!.dismiss()
                findViewById<TextView>(R.id.tv_kclb).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_black
                    )
                )
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_down_gray)
            }
            // Subscribers get the chosen subject's name and code; the event is sent even when
            // popupWindow is null.
            Bus.send(EventkclbBean(data.videoName, data.videoCode))
        }
    }

    private var popupWindow: PopupWindow? = null
    private val kmlbView by lazy { View.inflate(activity, R.layout.menu_search_jyjn, null) }
    private val kmlbAdapter = JyjnKmlbAdapter()
    private fun initKmlb() {
        // Full width and as tall as its content; isOutsideTouchable lets a touch outside close it,
        // which fires the dismiss listener below.
        popupWindow = SupportPopupWindow(kmlbView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.isOutsideTouchable = true
        // Runs on every dismiss, whether from a pick or an outside touch, so the label and arrow
        // always return to black and pointing down.
        popupWindow!!.setOnDismissListener {
            findViewById<TextView>(R.id.tv_kclb).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_black
                )
            )
            findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_down_gray)
            // Deferred through uiThread(100) instead of being set at once; until it runs, taps on
            // the label are still ignored.
            uiThread(100) { findViewById<TextView>(R.id.tv_kclb).isClickable = true }
        }
        kmlbView.findViewById<RecyclerView>(R.id.rv).apply {
            // Two columns: with one header and three subjects, the header fills the first row and
            // the subjects take rows of two and one.
            val gridLayout = GridLayoutManager(this@JyjnActivity, 2)
            gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // header rows (view type -99) span both columns
                    return if (kmlbAdapter.getItemViewType(position) != SectionEntity.HEADER_TYPE) 1 else 2
                }
            }
            layoutManager = gridLayout
            adapter = kmlbAdapter
        }
    }
}
