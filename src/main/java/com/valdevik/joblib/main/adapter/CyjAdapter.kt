/*
 * Lists entries as a rounded remote image, a title and a source line. Tapping a row opens the
 * detail screen with that entry's title, its id as a string and a fixed request path.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CyjBean
import com.valdevik.joblib.loadRound
import com.valdevik.joblib.main.activity.CybDetailActivity

class CyjAdapter : BaseQuickAdapter<CyjBean, BaseViewHolder>(R.layout.item_zszx), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }
    override fun convert(helper: BaseViewHolder, item: CyjBean) {
        // The image address is the item's biimage appended to a fixed image-server prefix.
        helper.itemView.findViewById<ImageView>(R.id.img).loadRound("http://img.example/zimg/${item.biimage}")
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.bititle
        helper.itemView.findViewById<TextView>(R.id.tv_other).text = String.format("来源：%s",item.bisource)

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The last argument is a constant path handed unchanged to the detail screen, and the
        // numeric id is turned into a string first.
        CybDetailActivity.start(context,data[position].bititle,data[position].biid.toString(),"cyzone/selectBusInfo")
    }


    fun setSelectedPosition(i: Int) {
    }

}
