/*
 * Lists hot topics with each title wrapped in hash marks, and opens the web page screen with the
 * title and contents of the tapped topic.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JyRmhtBean
import com.valdevik.joblib.main.activity.WebHtmlActivity

class EmploymentAdapter : BaseQuickAdapter<JyRmhtBean, BaseViewHolder>(R.layout.item_hot_topic) , OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: JyRmhtBean) {
        // A title of abc shows as "# abc #", and a null title is formatted as the text null.
        val title = String.format("# %s #", item.title)
        helper.setText(R.id.tv_title, title)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        WebHtmlActivity.launch(context,data[position].title,data[position].contents)
    }

}
