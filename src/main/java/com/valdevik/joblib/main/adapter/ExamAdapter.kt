/*
 * Binds one exam question into item_exam_question. It shows the type, the question number counted
 * from 1 and the text, an optional picture and audio, option rows built fresh on each bind, a text
 * box, and the reference answer. Answers are written straight onto the bound item, so they survive
 * when a page is rebound. The text box's watcher is kept in its tag, so a reused box stops writing
 * to its previous question.
 */
package com.valdevik.joblib.main.adapter

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.ExamBean
import com.valdevik.joblib.loadImage
import com.valdevik.joblib.main.activity.exam.AudioPlayView

/**
 * One question per page. A question with options is answered by tapping them (several for
 * "多选题", otherwise one) into choosePositionList; one without options is answered by typing
 * into inputContent. Once showAnswer is 1 the reference answer shows and the answer is locked.
 */
class ExamAdapter : BaseQuickAdapter<ExamBean.Children, BaseViewHolder>(R.layout.item_exam_question) {

    override fun convert(holder: BaseViewHolder, item: ExamBean.Children) {
        val revealed = item.showAnswer == 1
        holder.setText(R.id.tv_type, item.ename)
        // ExamItemBuilder numbers questions from 0, so the first one shows as "1.".
        holder.setText(R.id.tv_question_content, "${item.number + 1}.${item.primQuestion ?: ""}")

        val img = holder.getView<ImageView>(R.id.img_question)
        img.visibility = if (TextUtils.isEmpty(item.primPic)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(item.primPic)) img.loadImage(item.primPic!!)

        val audio = holder.getView<AudioPlayView>(R.id.audio_view)
        audio.visibility = if (TextUtils.isEmpty(item.audio)) View.GONE else View.VISIBLE
        // setUrl runs even while the view is hidden, so a question without audio resets a reused
        // player to an empty source.
        audio.setUrl(item.audio ?: "")

        val options = item.options ?: emptyList()
        val layout = holder.getView<LinearLayout>(R.id.layout_options)
        // Rows are rebuilt on each bind, so a reused layout never keeps another question's options
        // or click handlers.
        layout.removeAllViews()
        options.forEachIndexed { index, text ->
            val view = TextView(context)
            // 'A' + index is a Char, so index 2 gives "C. text".
            view.text = String.format("%s. %s", ('A' + index), text)
            view.textSize = 15f
            view.setPadding(0, 16, 0, 16)
            view.setOnClickListener {
                // The item is read at click time, not from revealed, so revealing the answer locks
                // taps even before the page is rebound.
                if (item.showAnswer == 1) return@setOnClickListener
                // Tapping a chosen option removes it in every question type, so an answer can be
                // emptied again.
                if (item.choosePositionList.contains(index)) {
                    item.choosePositionList.remove(index)
                } else {
                    // Any type other than 多选题 keeps at most one choice: tapping B after A leaves
                    // only B.
                    if (item.ename != "多选题") item.choosePositionList.clear()
                    item.choosePositionList.add(index)
                }
                colorOptions(layout, item)
            }
            layout.addView(view)
        }
        colorOptions(layout, item)

        val input = holder.getView<EditText>(R.id.et_answer)
        (input.tag as? TextWatcher)?.let { input.removeTextChangedListener(it) }
        input.visibility = if (options.isEmpty()) View.VISIBLE else View.GONE
        input.setText(item.inputContent)
        input.isEnabled = !revealed
        // doAfterTextChanged returns the watcher it adds, and the tag keeps it for removal at the
        // next bind.
        input.tag = input.doAfterTextChanged { item.inputContent = it?.toString() }

        holder.setText(R.id.tv_answer, "参考答案：${item.refAnswer ?: ""}")
        holder.setGone(R.id.tv_answer, !revealed)
    }

    /** Chosen options in blue, the others in black */
    private fun colorOptions(layout: LinearLayout, item: ExamBean.Children) {
        for (i in 0 until layout.childCount) {
            // Child i is option i, because the rows are added in option order and the layout holds
            // nothing else.
            val color = if (item.choosePositionList.contains(i)) R.color.text_blue else R.color.text_black
            (layout.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
