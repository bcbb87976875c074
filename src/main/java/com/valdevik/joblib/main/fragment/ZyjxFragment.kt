/*
 * Fetches a two-level subject list for the fragment's type argument and shows it as a left
 * category list beside folded sections on the right. In the network callback, each top-level item
 * becomes one left row, and its children are turned into a matching list of sections. The sections
 * list is filled in the same loop as the left adapter, so left row i always maps to sections[i].
 * initView shows the loading status and attaches both adapters; the callback later sets success or
 * error. Clicking a left row selects it and swaps the right adapter's data.
 */
package com.valdevik.joblib.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.section.QMUISection
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.ZyjxBean
import com.valdevik.joblib.bean.ZyjxRightSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.adapter.ZyjxLeftAdapter
import com.valdevik.joblib.main.adapter.ZyjxRightAdapter
import kotlinx.android.synthetic.main.activity_zyjx.*

class ZyjxFragment() : BaseFragment() {
    // Storing the type in arguments rather than a field keeps it available when the framework
    // recreates the fragment through the no-argument constructor.
    constructor(type: String) : this() {
        arguments = bundleOf("type" to type)
    }
    // Throws on first use if the fragment was created without arguments or without a "type" entry.
    private val type by lazy { requireArguments().getString("type")!! }
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val leftAdapter = ZyjxLeftAdapter()
    private val rightAdapter = ZyjxRightAdapter()
    // Holds one list of sections per left row, in the same order as the left adapter's rows.
    private val sections = arrayListOf<List<QMUISection<TestInformationHeadBean, ZyjxRightSectionBean>>>()


    override fun getLayoutId(): Int = R.layout.activity_zyjx

    override fun initData() {
        launchNet(api.getMajorSubjectAsync(sCode = type),
            object : RequestCallback<List<ZyjxBean>>() {
                override fun onError(e: RequestException) {
                    super.onError(e)
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
                }

                override fun handleData(data: List<ZyjxBean>) {
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                    for (item in data) {
                        leftAdapter.addData(item)
                        val categorySections = arrayListOf<QMUISection<TestInformationHeadBean, ZyjxRightSectionBean>>()
                        item.children.forEachIndexed { _, children ->
                            val section = createSection(children.title, children.children, true)
                            categorySections.add(section)
                        }
                        sections.add(categorySections)
                    }
                    // the first category's sections are shown on load
                    if (sections.isNotEmpty()) {
                        rightAdapter.setData(sections[0])
                    }
                }
            }, scope)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = leftAdapter
        mSectionLayout.setLayoutManager(LinearLayoutManager(mContext))
        mSectionLayout.setAdapter(rightAdapter, true)
        rightAdapter.setCategory(type)
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
    }

    override fun setListener() {
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.setSelectedPosition(position)
            // This index is safe only because rows and sections are added together; until data
            // arrives, the left list has no rows to click.
            rightAdapter.setData(sections[position])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 创建section
     */
    private fun createSection(
        sectionText: String,
        dataList: List<ZyjxBean.Children.ChildrenX>,
        isFold: Boolean
    ): QMUISection<TestInformationHeadBean, ZyjxRightSectionBean> {
        val sectionHeader = TestInformationHeadBean(sectionText)
        val sectionItemList = arrayListOf<ZyjxRightSectionBean>()

        // Leaf items keep their order; an empty dataList yields a section with only a header.
        dataList.forEach {
            sectionItemList.add(ZyjxRightSectionBean(it))
        }

        return QMUISection(sectionHeader, sectionItemList, isFold)
    }
}
