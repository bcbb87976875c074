/*
 * Binds each CtsjBean to an item_ctsj row: a rounded logo from the image host path plus
 * companyLogo, the company name, the frequency and money joined by one space, the investors, and
 * the date part of ietime. The adapter registers itself as its own click listener in init.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CtsjBean
import com.valdevik.joblib.loadRound

class CtsjAdapter : BaseQuickAdapter<CtsjBean, BaseViewHolder>(R.layout.item_ctsj), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }
    override fun convert(helper: BaseViewHolder, item: CtsjBean) {
        helper.itemView.findViewById<ImageView>(R.id.img).loadRound("http://images.example/zimg/"+item.companyLogo)
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.companyName
        // Frequency "A" and money "B" show as "A B".
        helper.itemView.findViewById<TextView>(R.id.tv_lun).text = item.frequency+" "+item.money
        helper.itemView.findViewById<TextView>(R.id.tv_tzr).text = item.investors
        // Only the text before the first space of ietime is shown.
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.ietime.split(" ")[0]

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

}
