/*
 * Lists MqjxBean entries by enterprise name and, on a tap, hands the whole tapped bean to
 * MqDetailActivity. The adapter is its own click listener, wired up in init.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.MqjxBean
import com.valdevik.joblib.main.activity.MqDetailActivity

class QzzhAdapter : BaseQuickAdapter<MqjxBean, BaseViewHolder>(R.layout.item_qzzh), OnItemClickListener {


    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: MqjxBean) {
        // Any exception while binding is swallowed, and the name view then keeps whatever text it
        // last held from a recycled row.
        try {
            helper.itemView.findViewById<TextView>(R.id.tv_name).let {
                it.text = item.enterpriseName
            }
        } catch (e: Exception) {

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        MqDetailActivity.start(context, data[position])
    }


}
