/*
 * Binds each ZszxBean to an item_zszx row, showing a rounded image loaded from the image host path
 * plus the bean's imagePath, its title and its trader. The adapter registers itself as its own
 * item click listener in init, so tapping a row opens AlDetailActivity with that row's title, ccid
 * and a fixed request path.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.loadRound
import com.valdevik.joblib.main.activity.AlDetailActivity

class AlAdapter : BaseQuickAdapter<ZszxBean, BaseViewHolder>(R.layout.item_zszx), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }
    override fun convert(helper: BaseViewHolder, item: ZszxBean) {
        helper.itemView.findViewById<ImageView>(R.id.img).loadRound("http://images.example/zimg/"+item.imagePath)
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.infoTitle
        helper.itemView.findViewById<TextView>(R.id.tv_other).text = item.trader

    }

    fun setPosition(position: Int) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from the adapter's current data list, so the position must still be in
        // range for that list when the click arrives.
        AlDetailActivity.start(context, data[position].infoTitle, data[position].ccid, "cycase/selectCase")
    }

}
