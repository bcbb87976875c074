/*
 * Shows a list of JsznBean rows, each with the same fixed icon, the project name as title and the
 * territory as subtitle. Tapping a row opens WebHtmlActivity. The adapter registers itself as its
 * own item click listener in init, so taps reach onItemClick without outside wiring.
 */
package com.valdevik.joblib.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JsznBean
import com.valdevik.joblib.main.activity.WebHtmlActivity

class JsznAdapter : BaseQuickAdapter<JsznBean, BaseViewHolder>(R.layout.item_jlzd),OnItemClickListener{
    init {
        setOnItemClickListener(this)
    }
    override fun convert(helper: BaseViewHolder, item: JsznBean) {
     // An exception from any of the three view lookups is caught and dropped.
     try {
         helper.itemView.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.jszn)
         helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.projectName
         helper.itemView.findViewById<TextView>(R.id.tv_other).text = item.territory
     }catch (e:Exception){

     }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the tapped bean's projectName and then its projectInto to WebHtmlActivity.launch.
        WebHtmlActivity.launch(context,data[position].projectName,data[position].projectInto)
    }

}
