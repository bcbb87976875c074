/*
 * Fills a vertical list with a fixed menu of seven tax items, each with an integer id, a label and
 * an icon. It makes no network request. initData clears the list, rebuilds it and ends the refresh
 * animation. Pull-to-refresh and the status manager's reload both call initData, while load-more
 * is turned off.
 */
package com.valdevik.joblib.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.joblib.R
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.SwClassifyBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.adapter.SwClassifyAdapter
import kotlinx.android.synthetic.main.fragment_home.*

class SwFragment : BaseFragment() {
    private val api :HomeApi by lazy {
        RetrofitClient.getInstance().create(HomeApi::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {
        // Clearing first stops each refresh or reload from adding a second copy of the seven
        // items.
        adapter.data.clear()
        // The ids run from -1 to 5, and this entry alone uses -1.
        adapter.addData(SwClassifyBean(-1,"纳税日历表", R.mipmap.nsrl))
            adapter.addData(SwClassifyBean(0,"税务登记", R.mipmap.swdj))
            adapter.addData(SwClassifyBean(1,"税务认定", R.mipmap.swrd))
            adapter.addData(SwClassifyBean(2,"发票管理", R.mipmap.fpgl))
            adapter.addData(SwClassifyBean(3,"纳税申报", R.mipmap.nssb))
            adapter.addData(SwClassifyBean(4,"优惠办理", R.mipmap.yhbl))
            adapter.addData(SwClassifyBean(5,"证明办理", R.mipmap.zmbl))
        mSmartRefreshLayout.finishRefresh()
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            override fun ReLoad() {
                initData()
            }
        })

    }

    // Built on first access, so initView and initData share one instance whichever of them touches
    // it first.
    private val adapter by lazy {
        SwClassifyAdapter()
    }

}
