/*
 * Binds each EliteBean to an item_home_elite row, loading headimg into the avatar through
 * loadAvatar and showing topicname as the name; HomeAdapter uses it for its horizontal elite strip
 * and sets the click handling.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.loadAvatar
import org.jetbrains.anko.find

class HomeEliteAdapter : BaseQuickAdapter<EliteBean, BaseViewHolder>(R.layout.item_home_elite) {

    override fun convert(helper: BaseViewHolder, item: EliteBean) {
        helper.itemView.find<ImageView>(R.id.avatar).loadAvatar(item.headimg)
        helper.setText(R.id.tv_name, item.topicname)
    }
}
