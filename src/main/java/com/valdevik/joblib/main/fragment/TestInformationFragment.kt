/*
 * Shows exam information as folded sections in a QMUI section layout, loaded by one
 * testInformationAsync request. initView attaches the layout manager and adapter and turns off
 * both pull-to-refresh and load-more. initData starts the request. On success, the result is
 * turned into thirteen sections, each with a fixed header and the text of one field, and passed to
 * the adapter.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.section.QMUISection
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.VideoApi
import com.valdevik.joblib.bean.TestInformationBean
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.TestInformationSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.TestInformationAdapter
import kotlinx.android.synthetic.main.fragment_test_information.*

class TestInformationFragment : BaseFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }
    private val mAdapter by lazy {
        TestInformationAdapter()
    }
    private val mLayoutManager by lazy {
        LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
    }
    // Only set to null in this class, so the request below sends an empty courseId.
    private var province:String?= null

    override fun getLayoutId(): Int {
        return R.layout.fragment_test_information
    }

    //构建一个组
    private fun buildSection(header: String, content: String, isFold: Boolean): QMUISection<TestInformationHeadBean, TestInformationSectionBean> {
        // Each section holds exactly one content item, the text under its header; isFold is passed
        // through unchanged.
        val head = TestInformationHeadBean(header)
        val sections = ArrayList<TestInformationSectionBean>()
        sections.add(TestInformationSectionBean(content))
        return QMUISection(head, sections, isFold)
    }

    private fun loadTestInformation(){
        // A null province is sent as an empty string rather than omitting the parameter.
        val call = api.testInformationAsync(courseId = province ?: "")
        launchNet(call,object : RequestCallback<TestInformationBean>(){
            override fun handleData(result: TestInformationBean) {
                val sectionList = arrayListOf<QMUISection<TestInformationHeadBean, TestInformationSectionBean>>()
                // Every section is added folded and in fixed order; a null field becomes empty
                // content instead of dropping its section, so there are always thirteen headers.
                sectionList.add(buildSection("科目名称",result.typeName?:"",true))
                sectionList.add(buildSection("考试简介",result.examintroduction?:"",true))
                sectionList.add(buildSection("报名条件",result.enrolmentConditions?:"",true))
                sectionList.add(buildSection("选报专业",result.subjectselection?:"",true))
                sectionList.add(buildSection("报名方式",result.enrolmentMethod?:"",true))
                sectionList.add(buildSection("报名时间",result.registrationTime?:"",true))
                sectionList.add(buildSection("考试时间",result.testTime?:"",true))
                sectionList.add(buildSection("考试费用",result.examinationCost?:"",true))
                sectionList.add(buildSection("考试科目",result.examTypeCode?:"",true))
                sectionList.add(buildSection("考试方式",result.examinationMethod?:"",true))
                sectionList.add(buildSection("题型题量",result.subjectCount?:"",true))
                sectionList.add(buildSection("成绩查询",result.resultInquiry?:"",true))
                sectionList.add(buildSection("合格标准",result.examQualification?:"",true))
                mAdapter.setData(sectionList)
            }
        },scope)
    }


    override fun initData() {
        loadTestInformation()
    }

    override fun initView() {
        mSectionLayout.setLayoutManager(mLayoutManager)
        mSectionLayout.setAdapter(mAdapter, true)
        // Both pull gestures are off; the content comes only from the single request in initData,
        // with no paging here.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setEnableRefresh(false)
    }
}
