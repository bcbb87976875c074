/*
 * Shows one law's header fields and its contents as sticky, expandable sections. start puts a
 * type, a type code and a LawMainInfo into the Intent. initView fills the header text views from
 * that LawMainInfo. initData requests the detail by type code, and each group in the reply becomes
 * one section for TestInformationAdapter. The extras are read lazily, so they are taken from the
 * Intent the activity was started with.
 */
package com.valdevik.joblib.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.CyFlFgBean
import com.valdevik.joblib.bean.LawMainInfo
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.TestInformationSectionBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.TestInformationAdapter

class CyFlFgActivity : BaseActivity(){
    private val api: HomeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val typeCode by lazy { intent.getStringExtra("typeCode") }
    /**
     * Cast with no null check, so the activity must be started through start or with a LawMainInfo
     * under the key data.
     */
    private val data by lazy { intent.getSerializableExtra("data") as LawMainInfo }
    private val mLayoutManager by lazy { LinearLayoutManager(getActivity()) }
    private val mAdapter by lazy { TestInformationAdapter() }

    override fun initData() {
        if (type == 0) loadData()
        else loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setToolbar("",true)
        // The layout manager and adapter are set on the section layout before any data arrives.
        // loadData later only replaces the adapter's sections.
        findViewById<QMUIStickySectionLayout>(R.id.mSectionLayout).setLayoutManager(mLayoutManager)
        findViewById<QMUIStickySectionLayout>(R.id.mSectionLayout).setAdapter(mAdapter, true)
        try {
            findViewById<TextView>(R.id.tv_title).text = data.lawTitle
            findViewById<TextView>(R.id.tv_fbjg).text = String.format("发布机关：%s", data.publicOrgan)
            findViewById<TextView>(R.id.tv_fbzh).text = String.format("发布字号：%s", data.documentNumber)
            // Only the text before the first space is shown. A value with no space is shown whole.
            findViewById<TextView>(R.id.tv_fbrq).text = String.format("发布日期：%s", data.publicDate.split(" ")[0])
            findViewById<TextView>(R.id.tv_ssrq).text = String.format("实施日期：%s", data.executeDate.split(" ")[0])
            findViewById<TextView>(R.id.tv_xljb).text = String.format("效力级别：%s", data.lawLevel)
            findViewById<TextView>(R.id.tv_sxx).text = String.format("时效性：%s", data.prescription)
        }catch (e:Exception){

        }
    }

    override fun getContentView(): Int = R.layout.activity_jy_fl_fg

    override fun hasToolbar(): Boolean = true

    /**
     * Builds one section headed by title, with one item per law. Each item joins the law's type
     * name and content with a newline, so type name A and content B show as A on one line and B
     * below it.
     */
    private fun createSection(title: String, list: List<CyFlFgBean.Data.Law>, expanded: Boolean): QMUISection<TestInformationHeadBean, TestInformationSectionBean> {
        val head = TestInformationHeadBean(title)
        return QMUISection(head, list.map {
            TestInformationSectionBean("${it.typeName}\n${it.content}")
        }, expanded)
    }

    private fun loadData(){
        launchNet(
            this@CyFlFgActivity, api.getLawDetailAsync(parentId = typeCode), object :
                RequestCallback<CyFlFgBean>() {
                override fun handleData(data: CyFlFgBean) {
                    // One section per returned group, in response order, each starting expanded.
                    // An empty list leaves the adapter with no sections.
                    val list = ArrayList<QMUISection<TestInformationHeadBean, TestInformationSectionBean>>()
                    data.list.forEach { parent ->
                        val section = createSection(parent.typeName, parent.lawList, true)
                        list.add(section)
                    }
                    mAdapter.setData(list)
                }
            }, getScope()
        )
    }

    companion object {
        fun start(context: Context, type: Int, typeCode: String, data: LawMainInfo) {
            context.startActivity(Intent(context, CyFlFgActivity::class.java).apply {
                putExtra("type", type)
                putExtra("typeCode", typeCode)
                putExtra("data", data)
            })
        }
    }
}
