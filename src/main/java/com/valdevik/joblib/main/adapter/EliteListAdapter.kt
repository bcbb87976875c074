/*
 * Binds each elite item to a row with an avatar loaded from headimg plus its topicname and
 * topicintro text, with no click handling set.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.loadAvatar

class EliteListAdapter : BaseQuickAdapter<EliteBean, BaseViewHolder>(R.layout.item_elite_list){


    override fun convert(helper: BaseViewHolder, item: EliteBean) {
        helper.itemView.findViewById<ImageView>(R.id.avatar).loadAvatar(item.headimg)
        helper.setText(R.id.tv_name,item.topicname)
        helper.setText(R.id.tv_other,item.topicintro)
    }

}
