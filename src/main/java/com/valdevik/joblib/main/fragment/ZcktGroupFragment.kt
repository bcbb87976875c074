/*
 * Builds a tabbed pager whose pages depend on an integer category stored in the fragment
 * arguments. That category picks one of four fixed sets of ZcktFragment pages, each created with a
 * title and a code and registered under the same title. The adapter is attached to the pager
 * before pages are added and notified afterwards. The tab layout is then bound to the pager, so
 * the tabs take their titles from the filled adapter.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import com.androidkun.xtablayout.XTabLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.base.CommonPagerAdapter
import kotlinx.android.synthetic.main.layout_zckt_group.*

class ZcktGroupFragment() : BaseFragment() {
    // The value goes into the arguments bundle rather than a field, so it is still readable when
    // the fragment is recreated through the no-argument constructor.
    constructor(tabType: Int) : this() {
        arguments = bundleOf("tabType" to tabType)
    }
    // This is read lazily on first use in initAdapters; requireArguments throws if the fragment
    // was built with the no-argument constructor and never given arguments.
    private val tabType by lazy { requireArguments().getInt("tabType") }

    // The adapter uses childFragmentManager, so the pages are nested in this fragment and share
    // its lifecycle.
    private val mAdapter by lazy { CommonPagerAdapter(childFragmentManager) }

    override fun getLayoutId(): Int {
        return R.layout.layout_zckt_group
    }

    override fun initView() {
        initAdapters()
    }

    private fun initAdapters() {
        mViewPager.adapter = mAdapter

        // A value outside 0 to 3 matches no branch, which leaves the pager and tab bar empty.
        when (tabType) {
            0 -> {
                mAdapter.addData(ZcktFragment("职场素养","jv0901"), "职场素养")
                    .addData(ZcktFragment("职场礼仪","jv0902"), "职场礼仪")
                    .addData(ZcktFragment("工作态度","jv0903"), "工作态度")
                    .addData(ZcktFragment("人际交往","jv0904"), "人际交往")
                    .addData(ZcktFragment("危机处理","jv0905"), "危机处理")
                    .addData(ZcktFragment("试用期法则","jv0906"), "试用期法则")

            }
            1 -> {
                mAdapter.addData(ZcktFragment("人事岗位","jv1001"), "人事岗位")
                    .addData(ZcktFragment("行政文秘岗位","jv1002"), "行政文秘岗位")
                    .addData(ZcktFragment("客服岗位","jv1003"), "客服岗位")
                    .addData(ZcktFragment("财务会计岗位","jv1004"), "财务会计岗位")
                    .addData(ZcktFragment("法务岗位","jv1005"), "法务岗位")
                    .addData(ZcktFragment("投资金融岗位","jv1006"), "投资金融岗位")
            }
            2 -> {
                mAdapter.addData(ZcktFragment("职场商务能力","jv1101"), "职场商务能力")
                    .addData(ZcktFragment("职场法律知识","jv1102"), "职场法律知识")
                    .addData(ZcktFragment("职场精英培训营","jv1103"), "职场精英培训营")
            }
            3 -> {
                mAdapter.addData(ZcktFragment("就业权益与义务","jv1201"), "就业权益与义务")
                    .addData(ZcktFragment("社会保障","jv1202"), "社会保障")
                    .addData(ZcktFragment("就业安全","jv1203"), "就业安全")
                    .addData(ZcktFragment("财务会计","jv1204"), "财务会计")
            }
        }
        mAdapter.notifyDataSetChanged()
        // Binding runs after notifyDataSetChanged so the tabs are built from all pages added
        // above.
        xTabLayout.setupWithViewPager(mViewPager)
        // scrollable tabs
        xTabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
