/*
 * One row layout serves five kinds of entries, and type decides which image, title field and
 * second line are bound. The adapter registers itself as its own click listener. Clicks on types 0
 * and 1 open JyFlFgActivity with the type and the item's parentId, and every other type opens
 * WebLinkActivity with the item's infoid. setType only stores the value, so it has to be set
 * before rows are bound.
 */
package com.valdevik.joblib.main.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.loadImage
import com.valdevik.joblib.main.activity.JyFlFgActivity
import com.valdevik.joblib.main.activity.WebLinkActivity

class ZszxAdapter : BaseQuickAdapter<ZszxBean, BaseViewHolder>(R.layout.item_zszx), OnItemClickListener {
    // Selects which kind of entry the list shows and how it is bound
    private var type = 0

    /**
     * Registering here lets onItemClick receive every row tap without the caller wiring a
     * listener.
     */
    init {
        setOnItemClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ZszxBean) {
        if (type == 0) {
            helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.j_fl)
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.lawTitle
            helper.itemView.findViewById<TextView>(R.id.tv_other).text = "发布日期：" + item.publicDate.split(" ")[0]
        } else if (type == 1) {
            helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.j_fg)
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.lawTitle
            helper.itemView.findViewById<TextView>(R.id.tv_other).text = "来源：" + item.publicOrgan
        } else if (type == 2) {
            helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.j_zc)
            // Only the centred title is filled for this type, and tv_other is left untouched.
            helper.itemView.findViewById<TextView>(R.id.tv_title_center).text = item.infoTitle
        } else if (type == 3) {
            helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.j_qy)
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.infoTitle
            helper.itemView.findViewById<TextView>(R.id.tv_other).text = "来源：" + item.infoSource
        } else if (type == 4) {
            // Appends imgPath to a fixed base address, so an empty imgPath loads just the base
            // address.
            helper.itemView.findViewById<ImageView>(R.id.img).loadImage("http://img.example/zimg/jiuye/" + item.imgPath)
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.infoTitle
            helper.itemView.findViewById<TextView>(R.id.tv_other).text = item.infoSource
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A type outside 0 to 4 binds nothing in convert, but a tap still opens the web link.
        if (type == 0 || type == 1) {
            JyFlFgActivity.start(context, type, data[position].parentId)
        } else {
            WebLinkActivity.startWithLinkAndUrl(context, "", data[position].infoid, "Knowledge/getKnowledgeDetails")
        }
    }

    /**
     * This does not refresh rows that are already bound.
     */
    fun setType(type: Int) {
        this.type = type
    }
}
