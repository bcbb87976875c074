/*
 * Lists entries as a title prefixed with a diamond mark above a source line. A tap opens the
 * detail screen with the entry's taxTitle and contentText. The adapter is its own click listener,
 * registered in init.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.GszcdjBean
import com.valdevik.joblib.main.activity.GszcdjDetaillActivity

class GszcdjAdapter : BaseQuickAdapter<GszcdjBean, BaseViewHolder>(R.layout.item_gszcdj) ,OnItemClickListener{
    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: GszcdjBean) {
        try {
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = "◆ ${item.taxTitle}"
            helper.itemView.findViewById<TextView>(R.id.tv_other).text = item.taxSource
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the title and content text are passed to the detail screen, and taxSource is shown
        // in the list but not handed on.
        GszcdjDetaillActivity.launcher.start(context,data[position].taxTitle,data[position].contentText)
    }
}
