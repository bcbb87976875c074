/*
 * Shows a paged list of SxxxBean rows from queryPracticeAsync, filtered by a province picked from
 * a tag popup whose entries come from queryCitylistAsync. After the view is set up, a divider is
 * added and the city list is requested. The filter bar appears only once that list arrives, and
 * until then a click on the filter does nothing. Picking a tag writes its id to province and calls
 * initData, and every later loadData sends that province with the base class's currentPage and a
 * page size of 20.
 */
package com.valdevik.joblib.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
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
import com.valdevik.joblib.bean.SxCitysBean
import com.valdevik.joblib.bean.SxxxBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.adapter.SxxxAdapter
import org.json.JSONObject

class SxxxFragment : BaseListFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val adapter: SxxxAdapter = SxxxAdapter()
    /**
     * Inflated once and reused as the popup content; the TagFlowLayout filled in showCityPopup is
     * looked up inside this view.
     */
    private val cityView by lazy { View.inflate(activity, R.layout.layout_tag_flow, null) }
    private var cityPopup: QMUIPopup? = null
    /**
     * Sent with every page request; an empty string means no province filter, which is what is
     * sent until a tag is picked or after the 全部 tag is picked.
     */
    private var province = ""

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext,12f)
        loadCities()
    }

    override fun loadData(isRefresh: Boolean) {
        // The page number is sent as a number, but the page size is sent as the string "20".
        val body: JSONObject = JSONObject().apply {
            put("token", UserPrefs.token)
            put("account", UserPrefs.account)
            put("page",currentPage)
            put("limit","20")
            put("province",province)
        }
        val call = api.queryPracticeAsync(body.toString())
        launchNet(call,object : RequestCallback<List<SxxxBean>>(){
            override fun handleData(result: List<SxxxBean>) {
                // A refresh replaces the rows, while a later page appends to them; either way
                // loadFinished(true) follows.
                if (isRefresh){
                    adapter.data.clear()
                }
                adapter.addData(result)
                loadFinished(true)
            }

            override fun onError(exception: RequestException) {
                super.onError(exception)
                // Every failure reports loadFinished(false). A failed refresh also shows the error
                // and empties the list; a failed later page keeps the loaded rows.
                loadFinished(false)
                if (isRefresh) {
                    ToastUtils.showShort(exception.message)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        },scope)
    }

    override fun getAdapter(): SxxxAdapter {
        return adapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun setListener() {
        mTvFilte.setOnClickListener {
            // cityPopup is null until loadCities succeeds, so clicks before then, or after a
            // failed city request, are ignored.
            if (cityPopup == null) return@setOnClickListener
            // The blue label and up arrow set here are put back to black and the down arrow by the
            // dismiss listener in showCityPopup.
            mTvFilte.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
            mImgArrow.setImageResource(R.mipmap.arrow_up_blue)
            cityPopup!!.show(mTvFilte)
        }
    }

    private fun loadCities() {
        val body: JSONObject = JSONObject().apply {
            put("token", UserPrefs.token)
            put("account", UserPrefs.account)
        }
        val call = api.queryCitylistAsync(body.toString())
        launchNet(call,object : RequestCallback<List<SxCitysBean>>(){
            override fun handleData(result: List<SxCitysBean>) {
                // The filter bar is made visible only after a successful city response.
                mLlFilte.visibility = View.VISIBLE
                mTvFilte.text = "工作地区"

                // The names keep the order of result, so a tag's position indexes both cityNames
                // and cityBean.
                val cityNames = arrayListOf<String>()
                result.forEach {
                    cityNames.add(it.name)
                }

                showCityPopup(cityNames,result)
            }
        },scope)
    }

    private fun showCityPopup(cityNames: List<String>,cityBean: List<SxCitysBean>) {
        // Builds a popup that opens below its anchor with zero offsets and a 0.2 dim; each call
        // replaces cityPopup with a new popup around the same cityView.
        QMUIPopups.popup(activity).preferredDirection(QMUIPopup.DIRECTION_BOTTOM).animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER).arrow(false).edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
                .offsetX(QMUIDisplayHelper.dp2px(activity, 0)).offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0)).dimAmount(0.2f).view(cityView).also {
                    cityPopup = it
                }

        // Runs on every dismissal, whether from a tag click or a tap outside, and resets the
        // filter's color and arrow.
        cityPopup!!.onDismiss(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mTvFilte.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black
                    )
                )
                mImgArrow.setImageResource(R.mipmap.arrow_down_gray)
                cityPopup!!.dismiss()
            }
        })

        val flowLayout: TagFlowLayout = cityView.findViewById(R.id.mFlowLayout)
        flowLayout.adapter = object : TagAdapter<String>(cityNames) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                s: String?
            ): View? {
                val itemTv: TextView = LayoutInflater.from(activity).inflate(
                    R.layout.item_history,
                    flowLayout, false
                ) as TextView
                itemTv.text = s
                return itemTv
            }
        }

        // The tag position selects the bean; for example, tapping the third tag sends
        // result[2].id, unless that tag's name is 全部, in which case province is cleared so the
        // list is unfiltered. The label then shows the chosen name, and initData queries the list
        // again.
        flowLayout.setOnTagClickListener { view, position, parent ->
            province = cityBean[position].id
            if (cityNames[position] == "全部")province = ""
            mTvFilte.text = cityNames[position]
            cityPopup?.dismiss()
            initData()
            return@setOnTagClickListener false
        }
    }
}
