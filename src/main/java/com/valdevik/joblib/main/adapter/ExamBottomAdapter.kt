/*
 * Draws an exam answer sheet as sections of numbered question cells, and a tap on a cell asks the
 * exam screen to jump to that question. Section headers show their title. Each cell shows its
 * question number plus one and is coloured from the question state: a plain background with black
 * text when nothing was typed or chosen, blue once answered while answers are hidden, and green or
 * red when answers are shown, decided by comparing the chosen option letters with the reference
 * answer. Taps are published over the Rx bus as an EventExamBean carrying the question's
 * zero-based number, for whatever listens on that bus.
 */
package com.valdevik.joblib.main.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.EventExamBean
import com.valdevik.joblib.bean.ExamBean
import com.valdevik.joblib.bean.XSectionBean
import android.view.View

class ExamBottomAdapter : BaseSectionQuickAdapter<XSectionBean<ExamBean.Children>, BaseViewHolder>(
    R.layout.item_exam_sheet_type,
    R.layout.item_exam_sheet_content
) {


    /**
     * Typed input and chosen options lead to the same colouring rules once answered, and only the
     * untouched state is handled apart, which applies only when inputContent is empty.
     */
    override fun convert(holder: BaseViewHolder, item: XSectionBean<ExamBean.Children>) {
        if (TextUtils.isEmpty(item.entity.inputContent)) {
            // With no typed input, a null or empty choice list counts as unanswered.
            if (item.entity.choosePositionList == null || item.entity.choosePositionList.isEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                    ContextCompat.getDrawable(context, R.drawable.shape_90_history)
                holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            } else {
                //展示答案
                if (item.entity.showAnswer == 1) {
                    if (item.entity.choosePositionList.size > 0) {
                        var choosedAnswer = ""
                        // Chosen positions become letters in list order, so [0, 2] gives "AC"
                        // while [2, 0] gives "CA".
                        for (index in item.entity.choosePositionList) {
                            choosedAnswer += toOptionLetter(index)
                        }
                        // Full-width commas in the reference become ASCII ones and then all commas
                        // are removed, so "A，C" becomes "AC" and matches a choice of [0, 2]. A
                        // null reference becomes empty and never matches non-empty choices, which
                        // gives red.
                        if (choosedAnswer == (item.entity.refAnswer
                                ?: "").replace("，", ",").replace(",", "")
                        ) {
                            holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                                ContextCompat.getDrawable(context, R.drawable.corners_90_green)
                            holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                                ContextCompat.getDrawable(context, R.drawable.corners_90_red)
                            holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                            ContextCompat.getDrawable(context, R.drawable.corners_90_red)
                        holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    }
                } else {
                    // Answered while answers are hidden, the cell turns blue with white text and
                    // correctness is not checked.
                    holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                        ContextCompat.getDrawable(context, R.drawable.corners_90_blue)
                    holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )

                }
            }
        } else {
            //展示答案
            if (item.entity.showAnswer == 1) {
                // Even with typed input, correctness is judged from choosePositionList, and an
                // empty list here marks the cell red when answers are shown.
                if (item.entity.choosePositionList.size > 0) {
                    var choosedAnswer = ""
                    for (index in item.entity.choosePositionList) {
                        choosedAnswer += toOptionLetter(index)
                    }
                    if (choosedAnswer == (item.entity.refAnswer
                            ?: "").replace("，", ",").replace(",", "")
                    ) {
                        holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                            ContextCompat.getDrawable(context, R.drawable.corners_90_green)
                        holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                            ContextCompat.getDrawable(context, R.drawable.corners_90_red)
                        holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                        ContextCompat.getDrawable(context, R.drawable.corners_90_red)
                    holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_num).background =
                    ContextCompat.getDrawable(context, R.drawable.corners_90_blue)
                holder.itemView.findViewById<TextView>(R.id.tv_num).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
        }

        // number is zero-based, so question 0 is labelled 1.
        holder.itemView.findViewById<TextView>(R.id.tv_num).text = "${item.entity.number + 1}"

    }

    override fun convertHeader(helper: BaseViewHolder, item: XSectionBean<ExamBean.Children>) {
        helper.itemView.findViewById<TextView>(R.id.tv_type).text = item.header
    }

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows are section titles, not questions, so a tap on one sends nothing.
                if (getItem(position).isHeader)
                    return
                // The question's own number is sent rather than the adapter position, because
                // positions also count the header rows.
                Bus.send(EventExamBean(getItem(position).entity.number))
            }
        })
    }


    /**
     * Maps option positions 0 to 3 onto A to D, and every other value, including 4 and negatives,
     * gives E.
     */
    private fun toOptionLetter(index: Int): String {
        return when (index) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            else -> "E"
        }
    }
}
