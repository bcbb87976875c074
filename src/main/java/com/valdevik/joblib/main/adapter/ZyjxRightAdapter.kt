/*
 * Shows majors grouped into foldable sections using QMUI's sticky section list. Header binding
 * shows the section title with an arrow turned by fold state, and it folds or unfolds the section
 * on tap. Item binding shows a major's title and code, and it opens that major's detail screen on
 * tap. The icon for every item depends on category, which setCategory changes.
 */
package com.valdevik.joblib.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISection
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.ZyjxRightSectionBean
import com.valdevik.joblib.main.activity.ZyjxDetailActivity
import kotlinx.android.synthetic.main.item_zyjx_right.view.*

//专业介绍右侧适配器
class ZyjxRightAdapter : QMUIDefaultStickySectionAdapter<TestInformationHeadBean, ZyjxRightSectionBean>() {

    // Only the most recently inflated header and item views are kept here; each holder keeps its
    // own view.
    private var headView: View?= null
    private var bodyView: View? = null
    private var category = "bk"

    //头部View
    override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): ViewHolder {
        headView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_test_infomation_head, viewGroup, false)
        return ViewHolder(headView!!)
    }

    //主体View
    override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): ViewHolder {
        bodyView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_zyjx_right, viewGroup, false)
        return ViewHolder(bodyView!!)
    }

    //头部内容
    override fun onBindSectionHeader(
        holder: ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, ZyjxRightSectionBean>
    ) {
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val mArrowView  = holder.itemView.findViewById<ImageView>(R.id.mArrowView)

        title.text = section.header.title
        // The arrow points at 0 degrees when the section is folded and at 90 degrees when it is
        // open.
        mArrowView.rotation = if (section.isFold) 0f else 90f

        title.setOnClickListener {
            val i: Int
            // A sticky header holder uses the position given to this bind, while a normal header
            // asks for its current adapter position at click time.
            if (holder.isForStickyHeader) {
                i = position
            } else {
                i = holder.adapterPosition
            }
            this@ZyjxRightAdapter.toggleFold(i, false)
        }
    }

    //主体内容
    override fun onBindSectionItem(
        holder: ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, ZyjxRightSectionBean>,
        index: Int
    ) {
        // "bk" selects one icon, and any other category selects the other.
        if (category == "bk") {
            holder.itemView.img.setImageResource(R.mipmap.major_b)
        } else {
            holder.itemView.img.setImageResource(R.mipmap.major_z)
        }
        holder.itemView.tv_title.text = section.getItemAt(index).content.title
        holder.itemView.tv_number.text = String.format("专业代码：%s", section.getItemAt(index).content.id)
        holder.itemView.root.setOnClickListener {
            ZyjxDetailActivity.start(holder.itemView.context, section.getItemAt(index).content.title, section.getItemAt(index).content.id)
        }
    }

    // Rows already bound keep their icon until they are rebound.
    fun setCategory(t: String) {
        category = t
    }
}
