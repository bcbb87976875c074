/*
 * Hosts a two-tab pager of course and exam list fragments under a drop-down subject picker.
 * initData fetches the subject tree and flattens it into header and item sections for a two-column
 * grid shown inside a popup. Picking an item updates the picker label, closes the popup and sends
 * an EventkclbBean on the Bus for whoever subscribes. The picker label's clickable flag and the
 * popup's dismiss listener work as a pair: the label is disabled while the popup is open and
 * re-enabled 100 ms after it closes.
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
import com.valdevik.joblib.bean.CyKmlbBean
import com.valdevik.joblib.bean.EventkclbBean
import com.valdevik.joblib.bean.XSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.extension.uiThread
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.CyKmlbAdapter
import com.valdevik.joblib.main.fragment.CourseListFrament
import com.valdevik.joblib.main.fragment.ExamListFrament
import com.valdevik.joblib.widget.SupportPopupWindow

class CyktActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }
    /**
     * Inflated once and reused as the popup's content, so the grid and its adapter survive between
     * openings.
     */
    private val kmlbView by lazy {
        View.inflate(getActivity(), R.layout.menu_search_jyjn, null)
    }
    /**
     * Created eagerly so initData can fill it whether or not the popup has been built yet.
     */
    private val kmlbAdapter = CyKmlbAdapter()
    /**
     * Null until initKmlb runs; the listeners use ?.let, so the label does nothing before then.
     */
    private var popupWindow: PopupWindow? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CyktActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), findViewById<LinearLayout>(R.id.ll_back))
        findViewById<LinearLayout>(R.id.ll_kmlb).visibility = View.VISIBLE

        initTabs()
        // Builds the popup that the tv_kclb click listener in setListener shows.
        initKmlb()
    }

    override fun initData() {
        launchNet(this, api.getCySubjectTreeAsync(),
            object : RequestCallback<List<CyKmlbBean.Data>>() {
                override fun handleData(result: List<CyKmlbBean.Data>) {
                    // Example: [{A,[x,y]},{B,[z]}] flattens to [header A, x, y, header B, z], the
                    // order the grid and the span lookup expect.
                    val list = ArrayList<XSectionBean<CyKmlbBean.Data.CyCourseTypes>>()
                    result.forEach {
                        list.add(XSectionBean(true, it.typeName, 0))
                        it.cyCourseTypesList.forEach { item ->
                            list.add(XSectionBean(item))
                        }
                    }
                    // Clearing first means a repeated fetch replaces the list instead of appending
                    // duplicates.
                    kmlbAdapter.data.clear()
                    kmlbAdapter.addData(list)
                }
            },
            scope)
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_kclb).setOnClickListener {
            popupWindow?.let {
                findViewById<TextView>(R.id.tv_kclb).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue))
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_up_blue)
                it.showAsDropDown(findViewById<TextView>(R.id.tv_kclb))
                // Disabling the label stops a second tap while the popup is open; the dismiss
                // listener turns it back on.
                findViewById<TextView>(R.id.tv_kclb).isClickable = false
            }
        }

        kmlbAdapter.setOnItemClickListener { _, _, position ->
            if (kmlbAdapter.data[position].isHeader) return@setOnItemClickListener
            val item = kmlbAdapter.data[position].entity
            findViewById<TextView>(R.id.tv_kclb).text = item.typeName
            // Dismissing here also fires the dismiss listener, which restores the label colour and
            // arrow.
            popupWindow?.dismiss()
            // Both the name and the code go out, so subscribers can filter by code while showing
            // the name.
            Bus.send(EventkclbBean(item.typeName, item.typeCode))
        }

    }


    override fun getContentView(): Int {
        return R.layout.layout_tab
    }

    private fun initKmlb() {
        popupWindow = SupportPopupWindow(kmlbView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.let {
            // A touch outside the popup closes it, which also runs the dismiss listener below.
            it.isOutsideTouchable = true
            it.setOnDismissListener {
                findViewById<TextView>(R.id.tv_kclb).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black))
                findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.arrow_down_gray)
                // The short delay keeps the label disabled while the touch that dismissed the
                // popup is still being handled, so that touch cannot reopen it at once.
                uiThread(this, 100) {
                    findViewById<TextView>(R.id.tv_kclb).isClickable = true
                }
            }
            kmlbView.findViewById<RecyclerView>(R.id.rv).apply {
                val gridLayoutManager = GridLayoutManager(this@CyktActivity, 2).apply {
                    // Section headers (view type -99) span both columns
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Example: a header at position 0 returns 2 and fills the row, while
                            // the items that follow return 1 and sit two per row.
                            return if (kmlbAdapter.getItemViewType(position) != SectionEntity.HEADER_TYPE) 1 else 2
                        }
                    }
                }
                layoutManager = gridLayoutManager
                adapter = kmlbAdapter
            }
        }
    }

    private fun initTabs() {
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter

        mAdapter.addData(CourseListFrament(7), "课程中心")
            .addData(ExamListFrament(7), "试卷中心")
            .notifyDataSetChanged()

        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        // Scrollable mode keeps each tab at its natural width instead of stretching it across the
        // screen.
        findViewById<XTabLayout>(R.id.xTabLayout).tabMode = XTabLayout.MODE_SCROLLABLE
    }
}
