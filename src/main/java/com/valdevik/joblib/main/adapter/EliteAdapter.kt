/*
 * Binds each elite item to a row that shows only its infoTitle, with no click handling.
 */
package com.valdevik.joblib.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.EliteBean

class EliteAdapter : BaseQuickAdapter<EliteBean, BaseViewHolder>(R.layout.item_elite){

    override fun convert(helper: BaseViewHolder, item: EliteBean) {
        helper.setText(R.id.tv_title,item.infoTitle)
    }


}
