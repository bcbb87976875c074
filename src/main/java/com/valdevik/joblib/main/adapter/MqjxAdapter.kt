/*
 * Shows MqjxBean entries in item_mqjx rows, loading each logo from a fixed image path plus the
 * bean's logourl and filling three text fields; tapping a row opens MqDetailActivity with that
 * row's bean.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.MqjxBean
import com.valdevik.joblib.loadImage
import com.valdevik.joblib.main.activity.MqDetailActivity

class MqjxAdapter : BaseQuickAdapter<MqjxBean, BaseViewHolder>(R.layout.item_mqjx),OnItemClickListener {
    init {
        this.setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: MqjxBean) {
        // Exceptions while binding are caught and ignored, so views set before the failing step
        // keep their new values and later ones keep whatever they showed before.
        try {
            // The address is the fixed prefix followed by logourl exactly as stored, with no
            // encoding applied.
            helper.itemView.findViewById<ImageView>(R.id.img).loadImage("http://cdn.example/zimg/jiuye/logo/${item.logourl}")
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.enterpriseName
            helper.itemView.findViewById<TextView>(R.id.tv_type).text = item.traderArea
            helper.itemView.findViewById<TextView>(R.id.tv_paiming).text = item.quanlityName
        } catch (e: Exception) {
        }
    }

    /**
     * Position indexes data directly, the same list that convert binds rows from.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        MqDetailActivity.start(context,data[position])
    }

}
