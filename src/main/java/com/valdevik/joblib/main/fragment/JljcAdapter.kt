/*
 * A QMUI sticky-section adapter with TestInformationHeadBean headers and JljcSectionBean items.
 * Each item is drawn as either a video card or an exam card inside one shared row layout. The diff
 * callback adds a custom entry before the sections. getCustomItemViewType gives that entry type 1,
 * and onCreateCustomItemViewHolder backs it with an empty View. Tapping a header title folds or
 * unfolds that section. The header's "more" link opens a course list or an exam list with the code
 * stored by setCode, so setCode has to run before those links are used.
 */
package com.valdevik.joblib.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter.ViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.JljcSectionBean
import com.valdevik.joblib.bean.TestInformationHeadBean
import com.valdevik.joblib.core.extension.getStringRes
import com.valdevik.joblib.getImageUrl
import com.valdevik.joblib.loadScale
import com.valdevik.joblib.main.activity.ExamListActivity
import com.valdevik.joblib.main.activity.video.CourseListActivity
import com.valdevik.joblib.main.activity.video.VideoActivity
import com.valdevik.joblib.main.activity.exam.ExamActivity

class JljcAdapter : QMUIDefaultStickySectionAdapter<TestInformationHeadBean, JljcSectionBean>() {
    /**
     * Holds only the most recently inflated header view. Each onCreateSectionHeaderViewHolder call
     * overwrites it.
     */
    private var headView: View? = null
    /**
     * Likewise holds only the latest item view inflated by onCreateSectionItemViewHolder.
     */
    private var progressView: View? = null
    /**
     * Section index that tags the custom entry added ahead of the sections, rather than a real
     * section.
     */
    private val unselectedIndex = -1
    /**
     * View type returned for that custom entry.
     */
    private val sectionItemType = 1
    /**
     * Passed to the course and exam list screens. It stays empty until setCode is called.
     */
    private var code = ""

    fun setCode(code: String) {
        this.code = code
    }

    override fun createDiffCallback(
        oldBeans: MutableList<QMUISection<TestInformationHeadBean, JljcSectionBean>>?,
        newBeans: MutableList<QMUISection<TestInformationHeadBean, JljcSectionBean>>?
    ): QMUISectionDiffCallback<TestInformationHeadBean, JljcSectionBean>? {
        return object : QMUISectionDiffCallback<TestInformationHeadBean, JljcSectionBean>(oldBeans, newBeans) {

            override fun onGenerateCustomIndexBeforeSectionList(
                generationInfo: QMUISectionDiffCallback.IndexGenerationInfo,
                list: MutableList<QMUISection<TestInformationHeadBean, JljcSectionBean>>
            ) {
                // Adds one whole-list custom entry, tagged with unselectedIndex, ahead of every
                // section. The list therefore starts with that entry.
                generationInfo.appendWholeListCustomIndex(unselectedIndex)
            }
        }
    }

    /**
     * Every custom view type gets a blank View, so the leading entry shows no content.
     */
    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, itemType: Int): ViewHolder {
        val itemView = View(viewGroup.context)
        return ViewHolder(itemView)
    }

    /**
     * Video items and exam items share this layout. onBindSectionItem decides which half is
     * visible.
     */
    override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): ViewHolder {
        progressView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learning_progress, viewGroup, false)
        return ViewHolder(progressView)
    }

    override fun getCustomItemViewType(section: Int, index: Int): Int {
        // An entry whose section is -1 is the custom entry and gets type 1. Real sections fall
        // back to the base type.
        if (section == unselectedIndex) {
            return sectionItemType
        }
        return super.getCustomItemViewType(section, index)
    }

    override fun onBindSectionItem(
        holder: ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, JljcSectionBean>,
        index: Int
    ) {
        // An item type of 1 means a video. Any other value is treated as an exam. Each branch sets
        // both visibilities because holders are recycled, and a holder may still show the other
        // card from its previous row.
        if (section.getItemAt(index).type == 1) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_exam).visibility = View.GONE
            // Any exception while filling the card is caught and ignored. The row then keeps
            // whatever had already been set on it.
            try {
                val video = section.getItemAt(index).video
                if (video != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_title).text = video.courseName
                    // Formats the type string resource with the fixed label literal below.
                    val format = getStringRes(R.string.type).format( "视频课程")
                    holder.itemView.findViewById<TextView>(R.id.tv_type).text = format


                    // Uses the same first argument, 6, that the click passes to VideoActivity.
                    holder.itemView.findViewById<ImageView>(R.id.img_course).loadScale(
                        getImageUrl(6, video.courseImage)
                    )
                    // The listener is set again on every bind, so it captures this row's video and
                    // not the one from a recycled row.
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video)
                        .setOnClickListener {
                            VideoActivity.launcher.start(
                                holder.itemView.context, 6,
                                video.courseId, video.parentCode, video.courseImage
                            )
                        }
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_exam).visibility = View.VISIBLE
                val exam = section.getItemAt(index).exam
                if (exam != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_test_paper_title).text =
                        exam.examName
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_exam)
                        .setOnClickListener {
                            // Opens the exam by its examID, with 1 as the second argument.
                            ExamActivity.start(
                                holder.itemView.context,
                                exam.examID,
                                1
                            )
                        }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): ViewHolder {
        headView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_jljc_head, viewGroup, false)
        return ViewHolder(headView)
    }

    override fun onBindSectionHeader(
        holder: ViewHolder,
        position: Int,
        section: QMUISection<TestInformationHeadBean, JljcSectionBean>
    ) {
        // The header shows its section's title. The same title decides the target of the "more"
        // link below.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = section.header.title

        holder.itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            // When holder.isForStickyHeader is set, the position captured at bind time is used. Otherwise the
            // holder's current adapter position is used, which reflects any moves since binding.
            toggleFold(
                if (holder.isForStickyHeader) {
                    position
                } else {
                    holder.adapterPosition
                }, false
            )
        }
        holder.itemView.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            // The video section opens the course list. Any other title opens the exam list.
            if (section.header.title == "视频中心") {
                // Passes the stored code, which is an empty string if setCode was never called.
                CourseListActivity.launcher.start(
                    holder.itemView.context,
                    6,
                    this.code
                )
            } else {
                ExamListActivity.start(
                    holder.itemView.context,
                    6,
                    this.code
                )
            }
        }
    }


}
