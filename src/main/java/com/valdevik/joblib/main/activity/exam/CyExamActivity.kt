/*
 * Shows a question set, fetched by exam name, one question per page in a horizontal RecyclerView
 * that snaps page by page, then submits the answers. currentIndex holds the zero-based visible
 * page: the next button and the snap helper write it, and updateCounter reads it into the counter
 * text. Each question's chosen positions are kept in its choosePositionList, which is reset to
 * empty on load and read again at submit time. Submitting counts empty lists, asks for
 * confirmation, turns positions into letters and posts a JSON grade card. On success it opens the
 * result screen and locks both buttons.
 */
package com.valdevik.joblib.main.activity.exam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.ExamApi
import com.valdevik.joblib.bean.CommitExamBean
import com.valdevik.joblib.bean.CyExamBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.CyExamAdapter

import org.json.JSONArray
import org.json.JSONObject

class CyExamActivity :  BaseActivity() {

    /**
     * start puts the exam name under the "examName" extra, which is the key that examName reads
     * back.
     */
    companion object launcher {
        fun start(context: Context, examName: String) {
            context.startActivity(
                Intent(context, CyExamActivity::class.java).apply {
                    putExtra("examName", examName)
                }
            )
        }
    }
    private val api by lazy { RetrofitClient.getInstance().create(ExamApi::class.java) }
    /**
     * A missing extra becomes an empty string, so the single isNullOrEmpty check in initData
     * covers both a missing and a blank name.
     */
    private val examName by lazy { intent.getStringExtra("examName") ?: "" }
    private val adapter by lazy { CyExamAdapter() }
    override fun getContentView(): Int {
        return R.layout.activity_cy_exam
    }

    /**
     * Zero-based index of the page in view; onAnswerNext and both snapHelper overrides change it,
     * and updateCounter only reads it.
     */
    private var currentIndex = 0
    override fun initData() {
        // Without a name, no request is made: a toast is shown and the screen closes.
        if (!examName.isNullOrEmpty()){
            launchNet(this, api.getCyCpExamAsync(examName = examName), object : RequestCallback<List<CyExamBean>>() {
                override fun handleData(data: List<CyExamBean>) {
                    loadExamList(data)
                }
            }, scope)
        } else{
            ToastUtils.showShort("测评不存在")
            finish()
        }
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(
            activity, findViewById<LinearLayout>(R.id.ll_title)
        )
        findViewById<TextView>(R.id.tv_time).text = examName
        setupRecyclerView()
    }
    /**
     * Back is not passed to super; the exit dialog opens instead, and the screen only closes
     * through that dialog's confirm action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                showExitDialog()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun setListener() {
        findViewById<ImageView>(R.id.img_quit).setOnClickListener {
            showExitDialog()
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // The button's own text picks the action: the label 交卷 submits, and any other label
            // moves to the next page.
            onAnswerNext(findViewById<TextView>(R.id.tv_next).text.toString())
        }
        findViewById<TextView>(R.id.tv_look_answer).setOnClickListener {
            checkSubmit()
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Every scroll refreshes the counter, but currentIndex itself changes only through
                // the next button and the snap helper.
                updateCounter()
            }
        })
    }

    private fun showExitDialog() {
        QMUIDialog.MessageDialogBuilder(activity)
            .apply {
                setTitle("温馨提示")
                setMessage("是否退出考试")
                // The negative-styled confirm action closes both the dialog and the activity; the
                // second action only dismisses the dialog.
                addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                            finish()
                        }
                    })
                addAction("继续", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                    }
                })
            }

            .create().show()
    }


    private fun onAnswerNext(actionText: String) {
        when (actionText) {
            "交卷" -> {
                checkSubmit()
            }
            else -> {
                // The pre-increment runs only below the last index, so currentIndex never passes
                // it; with 10 questions and index 9 the test is 9 < 9, and nothing moves.
                if (currentIndex < adapter.data.size - 1) {
                    findViewById<RecyclerView>(R.id.mRecyclerView).smoothScrollToPosition(++currentIndex)
                }
                LogUtils.e("当前位置：$currentIndex")
            }

        }
    }
    private fun loadExamList(examList: List<CyExamBean>) {
        // Each question starts with a fresh empty selection, so checkSubmit treats every question
        // as unanswered until something fills its list.
        examList.forEach { it.choosePositionList = arrayListOf() }
        adapter.addData(examList)
        updateCounter()
    }

    private fun checkSubmit() {
        var count = 0
        // A question counts as unanswered when its list is empty; with 10 questions and 3 empty
        // lists, the confirm dialog reports 3 remaining.
        for (item in adapter.data) {
            if (item.choosePositionList.size == 0) {
                count++
            }
        }
        // Submission is refused when every question is blank; this also holds for an empty list,
        // since 0 equals 0.
        if (count == adapter.data.size) {
            ToastUtils.showShort("题目未作答，无法交卷")
            return
        } else {
            showSubmitConfirm(count)
        }
    }

    private fun showSubmitConfirm(count: Int) {
        // %d is replaced by the unanswered count; when the count is zero, a plain confirmation is
        // shown instead.
        val message = if (count == 0) "是否确认交卷？"
        else "您还剩余%d道题未答，确定要交卷吗？".format(count)
        QMUIDialog.MessageDialogBuilder(activity).apply {
            setTitle("温馨提示")
            setMessage(message)
            addAction(0, "交卷", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        submitAnswers()
                    }
                })
            addAction("取消", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                }
            })
        }.create().show()
    }

    private fun submitAnswers() {
        //提交考试
        val gradeCard = JSONObject()
        val gradeList = JSONArray()
        // One object per question, in adapter order, carrying the chosen letters, the question id,
        // its score and type, and an empty primPic.
        for (item in adapter.data) {
            val answer = JSONObject()
            answer.put("refAnswer", choiceLetters(item.choosePositionList))
            answer.put("questionCode", item.id)
            answer.put("grade", item.score)
            answer.put("questiontype", item.questionType)
            answer.put("primPic", "")
            gradeList.put(answer)
        }

        gradeCard.put("token", UserPrefs.token)
        gradeCard.put("account", UserPrefs.account)
        gradeCard.put("examName", examName)
        // The answer array is stored as its string form inside the outer object, so it is sent as
        // nested JSON text rather than as a JSON array.
        gradeCard.put("TestQuestion", gradeList.toString())
        LogUtils.e("提交答案：$gradeList")
        // The dialog stays up while the request runs; only on success does the result screen open
        // and the next and submit buttons get disabled, so a second submit is blocked.
        launchNet(
            this,
            api.cyTiJiaoTestAsync(gradeCard.toString()),
            object : RequestCallback<CommitExamBean>(dialog = dialog("交卷中")) {
                override fun handleData(data: CommitExamBean) {
                    ExamResultActivity.start(
                        activity,
                        data.grade,
                        data.result,
                    )
                    findViewById<TextView>(R.id.tv_next).isEnabled = false
                    findViewById<TextView>(R.id.tv_look_answer).isEnabled = false
                    findViewById<TextView>(R.id.tv_look_answer).text = "已交卷"
                }
            },
            scope
        )

    }

    /**
     * Maps positions 0 to 4 onto A to E in list order and drops any other value; for example [2,
     * 0] gives "CA", with no sorting.
     */
    private fun choiceLetters(list: ArrayList<Int>): String {
        var choice = ""
        for (p in list) {
            when (p) {
                0 -> choice += "A"
                1 -> choice += "B"
                2 -> choice += "C"
                3 -> choice += "D"
                4 -> choice += "E"
            }
        }
        return choice
    }


    /**
     * A pager snap helper that also records the page it snaps to, so the counter and the next
     * button follow swipes.
     */
    private val snapHelper = object : PagerSnapHelper() {
        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager,
            velocityX: Int,
            velocityY: Int
        ): Int {
            // This is called on a fling; the page chosen by the default logic becomes the current
            // page before the counter is updated.
            currentIndex = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            updateCounter()

            return currentIndex
        }

        // A slow drag snaps without a fling, to the page found here.
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            // Returns null when there is no child to snap to, and in that case currentIndex keeps
            // its old value.
            val view = super.findSnapView(layoutManager) ?: return null
            currentIndex = layoutManager.getPosition(view)
            updateCounter()
            return view
        }
    }
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            // A horizontal linear layout combined with the pager snap helper shows one question
            // per screen.
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = this@CyExamActivity.adapter
            // Asks parent views not to intercept touch events, so horizontal swipes reach the
            // list.
            requestDisallowInterceptTouchEvent(true)
            // 添加分页对齐支持
            snapHelper.attachToRecyclerView(findViewById(R.id.mRecyclerView))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCounter() {
        // With no data, size - 1 is -1 and the text is left unchanged; at index 4 of 10 questions
        // it shows "5/10".
        if (currentIndex <= adapter.data.size - 1 ){
            findViewById<TextView>(R.id.tv_num).text =
                "${currentIndex + 1}/${adapter.data.size}"
        }

    }
}
