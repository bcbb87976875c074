/*
 * Opens a detail screen for one law or regulation, chosen by the typeCode passed to start(). The
 * screen fetches the record, writes its metadata into header text views and lists its content as
 * expandable sections. initView attaches a layout manager and adapter to the section layout.
 * initData calls loadDetail, which sends the request through launchNet. The callback fills the
 * text views and turns each entry of lawsRegulations into a section through buildSection, then
 * hands the sections to the adapter.
 */
package com.valdevik.joblib.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.section.QMUISection
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.FlFgDetailBean
import com.valdevik.joblib.bean.LawsRegulation
import com.valdevik.joblib.bean.LawsRegulations
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.TestInformationSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.TestInformationAdapter
import kotlinx.android.synthetic.main.activity_jy_fl_fg.*

class JyFlFgActivity : BaseActivity() {
    // Built on first use from the instance returned by RetrofitClient.getInstance().
    private val api: HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }

    // Read from the launching intent, falling back to 0 when the extra is absent.
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }

    // Can be null if the activity is started without this extra; start() always puts it.
    private val typeCode by lazy {
        intent.getStringExtra("typeCode")
    }

    private val mLayoutManager by lazy {
        LinearLayoutManager(activity)
    }
    private val mAdapter by lazy {
        TestInformationAdapter()
    }

    override fun getContentView(): Int {
        return R.layout.activity_jy_fl_fg
    }

    override fun initData() {
        when (type) {
            0 -> {
                loadDetail()
            }
            else -> {
                loadDetail()
            }
        }
    }

    override fun initView() {
        setToolbar("", true)

        mSectionLayout.setLayoutManager(mLayoutManager)
        mSectionLayout.setAdapter(mAdapter, true)
    }

    private fun loadDetail() {
        // The handleData callback runs with the parsed FlFgDetailBean and fills the views
        // directly.
        launchNet(
            request = api.getLawRegulationAsync(typeCode = typeCode),
            requestCallback = object : RequestCallback<FlFgDetailBean>() {
                override fun handleData(result: FlFgDetailBean) {
                    tv_title.text = result.lawMainInfo.lawTitle
                    tv_fbjg.text = String.format("发布机关：%s", result.lawMainInfo.publicOrgan)
                    tv_fbzh.text = String.format("发布字号：%s", result.lawMainInfo.documentNumber)
                    // Only the text before the first space is kept, so a value like "A B" shows as
                    // "A"; a value with no space is shown whole.
                    tv_fbrq.text = String.format("发布日期：%s", result.lawMainInfo.publicDate.split(" ")[0])
                    tv_ssrq.text = String.format("实施日期：%s", result.lawMainInfo.executeDate.split(" ")[0])
                    tv_xljb.text = String.format("效力级别：%s", result.lawMainInfo.lawLevel)
                    tv_sxx.text = String.format("时效性：%s", result.lawMainInfo.prescription)

                    // Sections keep the order of result.lawsRegulations, and every one is created
                    // expanded.
                    var list = ArrayList<QMUISection<TestInformationHeadBean, TestInformationSectionBean>>()
                    result.lawsRegulations.forEach {
                        list.add(
                            buildSection(
                                it.typeName,
                                it.list,
                                it.lawsRegulations,
                                true
                            )
                        )
                    }
                    // Replaces whatever the adapter held with the sections built here.
                    mAdapter.setData(list)

                }
            },
            scope = scope
        )
    }

    // Builds one section from a title and its items. A non-empty list gives one item per entry,
    // formed from the entry's typeName, a newline and its lawContent; an entry that throws while
    // being read is skipped. A null or empty list gives one item from lawsRegulations.lawContent.
    // In that branch a null lawsRegulations throws NullPointerException.
    private fun buildSection(
        title: String,
        list: List<LawsRegulation.Data>?,
        lawsRegulations: LawsRegulations?,
        expanded: Boolean
    ): QMUISection<TestInformationHeadBean, TestInformationSectionBean> {
        val header = TestInformationHeadBean(title)
        val sectionList = ArrayList<TestInformationSectionBean>()
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                try {
                    var lawsRegulationOrg = it.typeName + "\n" + it.lawsRegulations.lawContent
                    sectionList.add(TestInformationSectionBean(lawsRegulationOrg ?: ""))
                } catch (ex: Exception) {

                }

            }
        } else {
            var lawsRegulationOrg = lawsRegulations!!.lawContent
            sectionList.add(TestInformationSectionBean(lawsRegulationOrg))

        }
        return QMUISection<TestInformationHeadBean, TestInformationSectionBean>(
            header,
            sectionList,
            expanded
        )
    }


    companion object {
        /**
         * Puts the extras under the same keys that the type and typeCode properties read back.
         */
        fun start(context: Context, type: Int, typeCode: String) {
            val intent = Intent(context, JyFlFgActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("typeCode", typeCode)
            context.startActivity(intent)
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
