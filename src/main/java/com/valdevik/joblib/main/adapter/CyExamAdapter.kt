/*
 * Renders exam questions with up to five option rows, treating questionType "choose" as single
 * choice and any other value as multiple choice. The selected option indexes live in each bean's
 * choosePositionList, so they survive view recycling. Each bind rebuilds the icons and visibility
 * from that list. Taps change the list and the icons directly, without notifying the adapter.
 */
package com.valdevik.joblib.main.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.CyExamBean

class CyExamAdapter : BaseQuickAdapter<CyExamBean, BaseViewHolder>(R.layout.item_cy_exam) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CyExamBean) {
        // Any questionType other than "choose" gets the multiple-choice label.
        if (item.questionType == "choose"){
            holder.itemView.findViewById<TextView>(R.id.tv_type).text = "单选"
        }else {
            holder.itemView.findViewById<TextView>(R.id.tv_type).text = "多选"
        }
        holder.itemView.findViewById<TextView>(R.id.tv_question_content).movementMethod = ScrollingMovementMethod.getInstance()
        // Numbering follows the row position, so the third row shows "3." before its stem.
        holder.itemView.findViewById<TextView>(R.id.tv_question_content).text = "${holder.adapterPosition + 1}.${item.stem}"

        holder.itemView.findViewById<LinearLayout>(R.id.layout_options).visibility = View.VISIBLE
        bindOptions(holder, item)


    }

    /**
     * Hides all option rows, wires their clicks to the bean, restores icons from
     * choosePositionList, then shows only the options that have text.
     */
    private fun bindOptions(holder: BaseViewHolder, bean: CyExamBean) {


        val layoutList = arrayListOf(
            holder.itemView.findViewById<LinearLayout>(R.id.ll_options_1),
            holder.itemView.findViewById<LinearLayout>(R.id.ll_options_2),
            holder.itemView.findViewById<LinearLayout>(R.id.ll_options_3),
            holder.itemView.findViewById<LinearLayout>(R.id.ll_options_4),
            holder.itemView.findViewById<LinearLayout>(R.id.ll_options_5))

        val imageViewList = arrayListOf(
            holder.itemView.findViewById<ImageView>(R.id.img_options_1),
            holder.itemView.findViewById<ImageView>(R.id.img_options_2),
            holder.itemView.findViewById<ImageView>(R.id.img_options_3),
            holder.itemView.findViewById<ImageView>(R.id.img_options_4),
            holder.itemView.findViewById<ImageView>(R.id.img_options_5))

        // The three lists line up by index 0 to 4, and that index is what choosePositionList
        // stores.
        val imageResList = arrayListOf(R.mipmap.zimu_a, R.mipmap.zimu_b, R.mipmap.zimu_c, R.mipmap.zimu_d, R.mipmap.zimu_e)

        // Every row is hidden first, so a recycled view does not keep options from an earlier
        // question.
        layoutList.forEachIndexed { index, linearLayout ->
            linearLayout.visibility = View.GONE

            // The listener is set again on each bind, so a recycled row's taps update the bean it
            // currently shows.
            linearLayout.setOnClickListener {
                if (bean.questionType == "choose"){
                    // In single choice, all icons are reset and the list is cleared, so tapping
                    // option 3 after option 1 leaves only [3].
                    setOptionImages(imageViewList, imageResList)
                    bean.choosePositionList.clear()
                    imageViewList[index].setImageResource(R.mipmap.dadui)
                    bean.choosePositionList.add(index)
                }else {
                    // In multiple choice, a tap toggles the index, so [0, 2] becomes [0] when
                    // option 2 is tapped again.
                    if (bean.choosePositionList.contains(index)){
                        bean.choosePositionList.remove(index)
                        imageViewList[index].setImageResource(imageResList[index])

                    }else {
                        imageViewList[index].setImageResource(R.mipmap.dadui)
                        bean.choosePositionList.add(index)
                    }
                }
            }
        }

        // An empty list shows only letter images; otherwise the letter images are restored and
        // each stored index gets the check image.
        if (bean.choosePositionList.isEmpty()){
            setOptionImages(imageViewList, imageResList)
        }else {
            setOptionImages(imageViewList, imageResList)
            // Each stored index must be 0 to 4, or the lookup throws.
            bean.choosePositionList.forEach {
                imageViewList[it].setImageResource(R.mipmap.dadui)
            }
        }


        // If an exception is thrown here, the options not yet filled stay hidden, and the
        // exception is printed instead of ending the bind.
        try {
            // TextUtils.isEmpty counts both null and "" as empty, so those option rows stay
            // hidden.
            if (!TextUtils.isEmpty(bean.first)) {
                holder.itemView.findViewById<TextView>(R.id.tv_options_1).text = bean.first
                layoutList[0].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bean.second)) {
                holder.itemView.findViewById<TextView>(R.id.tv_options_2).text = bean.second
                layoutList[1].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bean.third)) {
                holder.itemView.findViewById<TextView>(R.id.tv_options_3).text = bean.third
                layoutList[2].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bean.fourth)) {
                holder.itemView.findViewById<TextView>(R.id.tv_options_4).text = bean.fourth
                layoutList[3].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bean.fifth)) {
                holder.itemView.findViewById<TextView>(R.id.tv_options_5).text = bean.fifth
                layoutList[4].visibility = View.VISIBLE
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    // Resets every option icon to its letter image
    private fun setOptionImages(
        imageViews: ArrayList<ImageView>,
        imageResList: ArrayList<Int>
    ) {
        // imageResList must hold at least as many entries as imageViews.
        imageViews.forEachIndexed { index, imageView ->
            imageView.setImageResource(imageResList[index])
        }
    }

}
