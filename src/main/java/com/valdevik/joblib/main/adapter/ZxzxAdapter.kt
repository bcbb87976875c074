/*
 * Shows a list of news-style entries whose look and click action both depend on one integer mode
 * set by setItemType. convert binds the image, title and source line for each row. onItemClick,
 * registered in init as the adapter's own click listener, opens a detail screen for the tapped
 * row. Both methods branch on the same itemType, so the mode chosen before data is shown decides
 * the behaviour of the whole list.
 */
package com.valdevik.joblib.main.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.loadRound
import com.valdevik.joblib.bean.LawMainInfo
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.main.activity.CyFlFgActivity
import com.valdevik.joblib.main.activity.WebHtmlActivity
import com.valdevik.joblib.main.activity.WebLinkActivity
import kotlinx.android.synthetic.main.item_zszx.view.*

//最新资讯适配器
class ZxzxAdapter : BaseQuickAdapter<ZszxBean, BaseViewHolder>(R.layout.item_zszx),
    OnItemClickListener {

    // Mode from 0 to 4; any other value makes convert leave rows unbound and makes clicks do
    // nothing.
    private var itemType = 0

    init {
        setOnItemClickListener(this)
    }

    // Modes 0 and 1 load a remote rounded image and show the source, while modes 2, 3 and 4 use a
    // fixed local icon.
    override fun convert(holder: BaseViewHolder, item: ZszxBean) {
        when (itemType) {
            0 -> {
                holder.itemView.img.loadRound("http://zy.careerguide.example/zimg/${item.imgPath}")
                holder.itemView.tv_title.text = item.infoTitle
                holder.itemView.tv_other.text = String.format("来源：%s", item.infoSource)
            }
            1 -> {
                holder.itemView.img.loadRound("http://zy.careerguide.example/zimg/${item.imgPath}")
                holder.itemView.tv_title.text = item.infoTitle
                holder.itemView.tv_other.text = String.format("来源：%s", item.infoSource)
            }
            2 -> {
                holder.itemView.img.setImageResource(R.mipmap.j_fl)
                holder.itemView.tv_title.text = item.lawTitle
                // Keeps only the text before the first space, so "A B" shows "A"; a value without
                // a space is shown whole.
                holder.itemView.tv_other.text =
                    String.format("发布日期：%s", item.publicDate.split(" ")[0])
            }
            3 -> {
                holder.itemView.img.setImageResource(R.mipmap.j_fg)
                holder.itemView.tv_title.text = item.lawTitle
                holder.itemView.tv_other.text = String.format("来源：%s", item.publicOrgan)
            }
            4 -> {
                holder.itemView.img.setImageResource(R.mipmap.c_zc)
                holder.itemView.tv_title.text = item.infoTitle
                holder.itemView.tv_other.text = String.format("来源：%s", item.infoSource)
            }
        }
    }

    // Reads the tapped row from data by position; modes 0 and 4 pass infoid with different paths,
    // and mode 1 passes the inline content instead.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (itemType) {
            0 -> {
                WebLinkActivity.startWithLinkAndUrl(
                    context, data[position].infoTitle, data[position].infoid, "jynews/cycxDetail"
                )
            }
            1 -> {
                WebHtmlActivity.launch(
                    context, data[position].infoTitle, data[position].content
                )
            }
            2, 3 -> {
                // Copies the row's law fields into a LawMainInfo with two slots left empty, and
                // passes the mode along so one screen serves both 2 and 3.
                val bean = LawMainInfo(
                    "", data[position].executeDate, data[position].lawKey,
                    data[position].lawLevel, "", data[position].lawTitle,
                    data[position].lawid, data[position].parentId,
                    data[position].prescription, data[position].publicDate,
                    data[position].publicOrgan
                )
                CyFlFgActivity.start(context, itemType, data[position].parentId, bean)
            }
            4 -> {
                WebLinkActivity.startWithLinkAndUrl(
                    context, data[position].infoTitle, data[position].infoid, "jynews/policyContent"
                )
            }
        }
    }

    // Does not refresh the list, so call it before setting data or rebind afterwards.
    fun setItemType(type: Int) {
        itemType = type
    }
}
