/*
 * Shows a plain list of strings, each prefixed with a diamond marker and with its second text view
 * hidden. Tapping a row opens AlDetailActivity for that string. The adapter reuses the item_gszcdj
 * layout and registers itself as the click listener in init.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.main.activity.AlDetailActivity

class SwAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gszcdj), OnItemClickListener {


    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Exceptions while binding are swallowed, and tv_other is set to GONE on every bind, so it
        // stays hidden in recycled rows.
        try {
            helper.itemView.findViewById<TextView>(R.id.tv_title).let {
                it.text = "◆ $item"
            }
            helper.itemView.findViewById<TextView>(R.id.tv_other).let {
                it.visibility = View.GONE
            }
        } catch (e: Exception) {

        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The same string serves as both title and link, and content is requested from a fixed
        // path.
        AlDetailActivity.start(context, title = data[position], link = data[position], url = "cyexperience/getContentText")
    }

}
