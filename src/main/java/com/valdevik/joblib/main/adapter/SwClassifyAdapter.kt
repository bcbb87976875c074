package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.SwClassifyBean
import com.valdevik.joblib.main.activity.NsrlActivity
import com.valdevik.joblib.main.activity.SwActivity

import org.jetbrains.anko.startActivity

class SwClassifyAdapter : BaseQuickAdapter<SwClassifyBean, BaseViewHolder>(R.layout.item_img), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: SwClassifyBean) {
        holder.itemView.findViewById<ImageView>(R.id.img).let {
            // img_source is used as a drawable resource id, not a URL.
            it.setImageResource(item.img_source)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An exact title match opens the calendar screen. Other entries pass their own tree index
        // (positon), which stays right where the calendar tile comes first (SwFragment).
        if (data[position].title == "纳税日历表") {
            context.startActivity<NsrlActivity>()
        } else
            SwActivity.launch(context, data[position].title, data[position].positon)
    }

}
