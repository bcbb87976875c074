/*
 * Lists JlzdBean entries with a title and a source line, and registers itself as its own
 * item-click listener in init, so a tap opens JlzdDetailActivity with the tapped entry's id.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JlzdBean
import com.valdevik.joblib.main.activity.JlzdDetailActivity
import org.jetbrains.anko.find

class JlzdAdapter : BaseQuickAdapter<JlzdBean, BaseViewHolder>(R.layout.item_jlzd), OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: JlzdBean) {
        // Any exception while filling the two texts is caught and dropped, so the row may show
        // only the title or the text it had before.
        try {
            helper.itemView.find<TextView>(R.id.tv_title).text = item.title
            helper.itemView.find<TextView>(R.id.tv_other).text = String.format("来源：%s", item.source)
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Looks up the entry by adapter position at tap time; the second argument is always an
        // empty string here.
        JlzdDetailActivity.launcher.start(context, "", data[position].id)
    }
}
