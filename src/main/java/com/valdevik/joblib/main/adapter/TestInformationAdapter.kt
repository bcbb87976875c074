/*
 * Shows a sticky, collapsible list where each section header carries a title and an arrow, and
 * each item shows one line of content. Header and item holders are inflated from two separate
 * layouts. The bind methods look their views up by id on every bind. Tapping a header's title asks
 * the base adapter to fold or unfold that section, and the arrow angle follows the section's fold
 * state when the header is bound.
 */
package com.valdevik.joblib.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.bean.TestInformationSectionBean

class TestInformationAdapter : QMUIDefaultStickySectionAdapter<TestInformationHeadBean, TestInformationSectionBean>() {

    /**
     * Holds only the most recently inflated header view, since each new header holder overwrites
     * it.
     */
    private lateinit var headView: View
    /**
     * Holds only the most recently inflated item view, since each new item holder overwrites it.
     */
    private lateinit var contentView: View

    override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder {
        headView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_test_infomation_head, viewGroup, false)
        return QMUIStickySectionAdapter.ViewHolder(headView)
    }

    override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder {
        contentView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_test_infomation_content, viewGroup, false)
        return QMUIStickySectionAdapter.ViewHolder(contentView)
    }

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, TestInformationSectionBean>
    ) {
        val tv: TextView = holder.itemView.findViewById(R.id.tv_title)
        val arrow: ImageView = holder.itemView.findViewById(R.id.mArrowView)
        tv.text = section.header.title
        // A folded section shows the arrow unrotated, and an open section turns it 90 degrees.
        arrow.setRotation(if (section.isFold) 0f else 90f)
        tv.setOnClickListener {
            // The sticky copy of a header has no adapter position of its own
            val n = if (holder.isForStickyHeader) position else holder.adapterPosition
            // The position is read at click time rather than when the listener is set, so later
            // list changes do not leave it stale.
            toggleFold(n, false)
        }
    }

    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, TestInformationSectionBean>,
        index: Int
    ) {
        val tv: TextView = holder.itemView.findViewById(R.id.tv_content)
        tv.text = section.getItemAt(index).content
    }
}
