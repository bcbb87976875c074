/*
 * Runs a timed exam: the paper comes either from the server, by the examId extra, or from a
 * serialized ExamBean passed in the intent. Each question is shown as one page of a horizontal
 * RecyclerView, and the same paper also fills a six-column answer card inside a bottom sheet. The
 * shared position field is the current page. The snap helper, answer-card bus events and the next
 * button all write it, and updateQuestionIndex turns it into the counter and the next/submit label
 * on both the page and the sheet. Submitting counts unanswered items, asks for confirmation, then
 * posts every answer as JSON to one of three endpoints chosen by type. For a paper passed in the
 * intent, submitting only reveals all answers.
 */
package com.valdevik.joblib.main.activity.exam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.SectionEntity
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.valdevik.joblib.AudioPlayManager
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.ExamApi
import com.valdevik.joblib.bean.CommitExamBean
import com.valdevik.joblib.bean.EventExamBean
import com.valdevik.joblib.bean.ExamBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.network.CommonData
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.adapter.ExamAdapter
import com.valdevik.joblib.main.adapter.ExamBottomAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.json.JSONArray
import org.json.JSONObject
import rx.functions.Action1

/**
 * 考试页面
 * 试题数据整理委托 ExamItemBuilder
 * 菜单处理委托 ExamMenuController
 * 计时处理委托 ExamTimerHelper
 */
class ExamActivity : BaseActivity() {

    companion object {
        /**
         * Puts only examId and type in the intent and no "result" extra, so a non-empty id sends
         * initData down the server path.
         */
        fun start(context: Context, id: String, type: Int) {
            val intent = Intent(context, ExamActivity::class.java)
            intent.putExtra("examId", id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val api by lazy {
        RetrofitClient.getInstance().create(ExamApi::class.java)
    }
    /**
     * 试卷id
     */
    private val examId by lazy {
        // An empty string stands for a missing extra, and initData uses that emptiness to fall
        // back to the paper passed in the intent.
        intent.getStringExtra("examId") ?: ""
    }
    /**
     * 上个页面的数据
     */
    private val result by lazy {
        // A missing extra or a value of another class fails the cast and yields null. A non-null
        // result also turns submitExam into a reveal-only action.
        try {
            intent.getSerializableExtra("result") as ExamBean
        } catch (e: Exception) {
            null
        }
    }
    /**
     * 试卷类型，默认1
     */
    private val type by lazy {
        // The same value picks both the load endpoint in initData and the submit endpoint in
        // submitExam.
        intent.getIntExtra("type", 1)
    }

    /** 菜单控制器 */
    private var menuController: ExamMenuController? = null
    /** 计时控制器 */
    private var timerHelper: ExamTimerHelper? = null
    /** 当前倒计时 */
    private var countDownTimer: CountDownTimer? = null
    /** 当前试题位置 */
    private var position = 0
    /** 缓存试卷信息 */
    private var examBean: ExamBean? = null

    /**
     * Its data list is the single source for the counter, the unanswered count, collecting, and
     * the submitted answers.
     */
    private val adapter by lazy {
        ExamAdapter()
    }
    /**
     * Inflated once and holds its own tv_num, tv_next and tv_look_answer. These are updated
     * alongside the page's views so both always show the same state.
     */
    private val bottomView by lazy {
        View.inflate(getActivity(), R.layout.bottomsheet_exam, null)
    }
    private val sheetDialog by lazy {
        BottomSheetDialog(getActivity())
    }
    private val sheetAdapter by lazy {
        ExamBottomAdapter()
    }

    override fun getContentView(): Int {
        return R.layout.activity_exam
    }

    /**
     * Loads from the server when an id is present. Otherwise it uses the intent paper, or closes
     * the page with a toast if neither exists.
     */
    override fun initData() {
        AudioPlayManager.start(this)
        if (!TextUtils.isEmpty(examId)) {
            // Types 1 and 3 load through examAsync. Every other type loads through cyExamAsync.
            val call: kotlinx.coroutines.Deferred<CommonData<ExamBean>> = if (type == 1 || type == 3) {
                api.examAsync(examID = examId)
            } else {
                api.cyExamAsync(examID = examId)
            }
            // On success the paper goes to loadExam; failures are left to RequestCallback.
            launchNet(this, call, object : RequestCallback<ExamBean>() {
                override fun handleData(data: ExamBean) {
                    loadExam(data)
                }
            }, scope = getScope())
        } else {
            if (result == null) {
                ToastUtils.showShort("试卷不存在")
                finish()
                return
            }
            loadExam(result!!)
        }
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(getActivity(), findViewById(R.id.ll_title))
        setupRecyclerView()
        setupBottomSheet()
        registerEventBus()

        // Both helpers receive this activity and are released in onDestroy.
        menuController = ExamMenuController(getActivity() as ExamActivity)
        timerHelper = ExamTimerHelper(getActivity() as ExamActivity)

        // 初始隐藏"查看答案"按钮
        invisible(
            findViewById(R.id.tv_look_answer),
            bottomView.findViewById(R.id.tv_look_answer)
        )
    }

    @ExperimentalCoroutinesApi
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayManager.stop(this)
        menuController = null
        // Without this the countdown would keep ticking after the page is destroyed.
        countDownTimer?.cancel()
        timerHelper = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key opens the exit dialog rather than leaving directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun setListener() {
        // 退出按钮
        findViewById<ImageView>(R.id.img_quit).setOnClickListener {
            showExitDialog()
        }
        // 菜单按钮
        findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            menuController?.showMenu()
        }
        // 答案卡 - 当前页
        findViewById<TextView>(R.id.tv_num).setOnClickListener {
            showAnswerSheet()
        }
        // 查看答案 - 当前页
        findViewById<TextView>(R.id.tv_look_answer).setOnClickListener {
            revealCurrentAnswer()
        }
        // 查看答案 - 底部弹窗
        bottomView.findViewById<TextView>(R.id.tv_look_answer).setOnClickListener {
            sheetDialog.dismiss()
            revealCurrentAnswer()
        }
        // 下一题/交卷 - 当前页
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // The button's current label is passed on, because goToNext decides between next and
            // submit by that text.
            goToNext(findViewById<TextView>(R.id.tv_next).text.toString())
        }
        // 下一题/交卷 - 底部弹窗
        bottomView.findViewById<TextView>(R.id.tv_next).setOnClickListener {
            goToNext(bottomView.findViewById<TextView>(R.id.tv_next).text.toString())
        }
        // RecyclerView滚动监听
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called for every scroll step, so the counter and label follow the page while it
                // moves.
                updateQuestionIndex()
            }
        })
    }

    /**
     * 提交试卷
     */
    fun submitExam() {
        if (result != null) {    // 上个页面传入的试卷，直接显示答案
            markAllAnswersShown()
            return
        }
        // 1.处理数据
        val jsonObject = JSONObject()
        val itemsArray = JSONArray()
        // A chosen option is sent as letters, for example positions [0, 2] become "AC". Otherwise
        // the typed text is sent, which is empty for an unanswered item.
        adapter.data.forEach { item ->
            val exerciseItem = JSONObject()
            if (item.choosePositionList.size > 0) {
                exerciseItem.put("refAnswer", choicesToLetters(item.choosePositionList))
            } else {
                exerciseItem.put("refAnswer", item.inputContent)
            }
            exerciseItem.put("questionCode", item.questionCode)
            exerciseItem.put("grade", item.grade)
            exerciseItem.put("questiontype", item.ename)
            exerciseItem.put("basic", item.basic)
            itemsArray.put(exerciseItem)
        }

        jsonObject.put("token", UserPrefs.token)
        jsonObject.put("account", UserPrefs.account)
        jsonObject.put("examID", examId)
        jsonObject.put("examName", examBean?.examName ?: "")
        jsonObject.put("examTypeCode", examBean?.examTypeCode ?: "")
        jsonObject.put("examStyle", examBean?.examstyle ?: "")
        jsonObject.put("count", examBean?.count ?: 0)
        // The array is stored as its string form, so the server receives nested JSON text rather
        // than a JSON array.
        jsonObject.put("TestQuestion", itemsArray.toString())
        // 2.判断请求方式
        LogUtils.e("提交答案：$jsonObject")
        // Type 1 and type 3 each have their own submit call. Every other type goes to
        // cyTiJiaoTestByExamAsync.
        if (type == 2) {
            // Type 2 overwrites examTypeCode only after the log line, so the log still shows the
            // paper's own code.
            jsonObject.put("examTypeCode", "3")
        }
        // Type 1 goes to JYTiJiaoTestAsync, type 3 to commitAsync, and any other type to
        // cyTiJiaoTestByExamAsync.
        val call: kotlinx.coroutines.Deferred<CommonData<CommitExamBean>> = if (type == 1) {
            api.JYTiJiaoTestAsync(jsonObject.toString())
        }  else if (type == 3) {
            api.commitAsync(jsonObject.toString())
        } else {
            api.cyTiJiaoTestByExamAsync(jsonObject.toString())
        }
        // The callback is given a dialog built with the "交卷中" text for the duration of the
        // request.
        launchNet(this, call, object : RequestCallback<CommitExamBean>(dialog = dialog("交卷中")) {
            override fun handleData(data: CommitExamBean) {
                // 3.显示结果
                if (TextUtils.isEmpty(data.name)) {
                    // An empty name shows only the grade in a dialog. Otherwise the result page
                    // opens with the returned name and result.
                    showResultDialog(data.grade)
                } else {
                    ExamResultActivity.start(getActivity(), data.name, data.result)
                }
                // The page's and the answer card's buttons are disabled after the server answers,
                // so the paper cannot be submitted again from either.
                findViewById<TextView>(R.id.tv_next).isEnabled = false
                findViewById<TextView>(R.id.tv_next).text = "已交卷"
                bottomView.findViewById<TextView>(R.id.tv_next).isEnabled = false
                bottomView.findViewById<TextView>(R.id.tv_next).text = "已交卷"
                countDownTimer?.cancel()
            }
        }, scope = getScope())
    }

    /**
     * 显示答题卡
     */
    fun showAnswerSheet() {
        // 同步数据
        adapter.data.forEach { item ->
            for ((i, entity) in sheetAdapter.data.withIndex()) {
                // Matches card entries to pages by question number. Header entries have a null
                // entity and are skipped. Replacing the entity with the page item lets the card
                // show the answers given so far.
                if (entity.entity != null && entity.entity.number == item.number) {
                    sheetAdapter.data[i].entity = item
                }
            }
        }
        sheetAdapter.notifyDataSetChanged()
        sheetDialog.show()
    }

    /** 选项位置转字母 */
    private fun choicesToLetters(choices: ArrayList<Int>): String {
        // Builds letters in the order the positions were chosen; any position outside 0 to 4 adds
        // nothing.
        var result = ""
        for (choice in choices) {
            when (choice) {
                0 -> result += "A"
                1 -> result += "B"
                2 -> result += "C"
                3 -> result += "D"
                4 -> result += "E"
            }
        }
        return result
    }

    /** 收藏题目 */
    fun collectQuestion() {
        // Collects the question on the current page. Null fields are sent as empty strings.
        launchNet(this, api.addQCollectAsync(
            examID = examId,
            questionCode = adapter.data[position].questionCode ?: "",
            primQuestion = adapter.data[position].primQuestion ?: "",
            primPic = adapter.data[position].primPic ?: ""
        ), object : RequestCallback<String>(dialog = dialog("收藏中")) {
            override fun handleData(data: String) {
                ToastUtils.showShort("收藏成功")
            }
        }, scope = getScope())
    }

    /** 加载试卷 */
    private fun loadExam(t: ExamBean) {
        examBean = t
        // The sections feed the answer card as they are, and the pages are derived from the same
        // sections.
        val examItems = ExamItemBuilder().buildSections(t)
        sheetAdapter.addData(examItems)
        val questions = ExamItemBuilder().toQuestions(examItems)
        LogUtils.e("试题数量：" + questions.size)
        adapter.addData(questions)
        updateQuestionIndex()
        // 初始化计时器
        timerHelper?.let { helper ->
            if (t.timelimit == 0) {
                // A limit of 0 is treated as 180 minutes.
                t.timelimit = 180
            }
            // Minutes become milliseconds: 180 * 60 * 1000 = 10,800,000. The timer is only created
            // if initView has already set timerHelper.
            countDownTimer = helper.createCountDown((t.timelimit * 60).toLong() * 1000)
        }
    }

    /** 设置RecyclerView */
    private fun setupRecyclerView() {
        // Horizontal paging, with the snap helper attached below, keeps one question per screen.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = this.adapter
        findViewById<RecyclerView>(R.id.mRecyclerView).requestDisallowInterceptTouchEvent(true)
        // snapHelper is a property initialized during construction, so it already exists when this
        // runs.
        snapHelper.attachToRecyclerView(findViewById(R.id.mRecyclerView))
    }

    /** 底部sheet初始化 */
    private fun setupBottomSheet() {
        val rv = bottomView.findViewById<RecyclerView>(R.id.recyclerView)
        val manager = GridLayoutManager(this, 6)
        // A section header spans all 6 columns, so each title takes a full row and its question
        // numbers fill rows of six.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (sheetAdapter.getItemViewType(position) == SectionEntity.HEADER_TYPE) {
                    return 6
                }
                return 1
            }
        }
        rv.layoutManager = manager
        rv.adapter = sheetAdapter
        sheetDialog.setCanceledOnTouchOutside(true)
        sheetDialog.setContentView(bottomView)
    }

    /** 注册RxBus - 答题卡点击 */
    private fun registerEventBus() {
        // A tap on the answer card moves position to that question, jumps there without animation,
        // and closes the sheet. The subscription is tied to this activity through registerInBus.
        Bus.observe<EventExamBean>()
            .subscribe(object : Action1<EventExamBean> {
                override fun call(t: EventExamBean) {
                    LogUtils.e("答题卡点击的位置：" + t.position)
                    position = t.position
                    findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(t.position)
                    sheetDialog.dismiss()
                }
            }).registerInBus(this)
    }

    /** 更新题目索引 */
    @SuppressLint("SetTextI18n")
    private fun updateQuestionIndex() {
        // Position 2 of 10 questions shows "3/10". The guard keeps a position past the end from
        // being displayed.
        if (position <= adapter.data.size - 1) {
            findViewById<TextView>(R.id.tv_num).text = "${position + 1}/${adapter.data.size}"
            bottomView.findViewById<TextView>(R.id.tv_num).text = "${position + 1}/${adapter.data.size}"
        }
        // The last page changes the label to "交卷", the exact text goToNext checks for. With no
        // questions, size - 1 is -1, so the label stays "下一题".
        if (position == adapter.data.size - 1) {
            findViewById<TextView>(R.id.tv_next).text = "交卷"
            bottomView.findViewById<TextView>(R.id.tv_next).text = "交卷"
        } else {
            findViewById<TextView>(R.id.tv_next).text = "下一题"
            bottomView.findViewById<TextView>(R.id.tv_next).text = "下一题"
        }
        // Called from scrolling and snapping, so any page change also closes an open answer card.
        if (sheetDialog.isShowing) {
            sheetDialog.dismiss()
        }
    }

    /** 标记所有答案已显示 */
    private fun markAllAnswersShown() {
        // Sets the flag on every item and redraws all pages at once.
        adapter.data.forEach { item ->
            item.showAnswer = 1
        }
        adapter.notifyDataSetChanged()
    }

    /** 查看当前答案 */
    private fun revealCurrentAnswer() {
        // Only a hidden answer (0) is switched to shown, and only the current page is redrawn.
        if (adapter.data[position].showAnswer == 0) {
            adapter.data[position].showAnswer = 1
            adapter.notifyItemChanged(position)
        }
    }

    /** 显示退出对话框 */
    private fun showExitDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(getActivity())
        builder.setTitle("温馨提示")
        builder.setMessage("是否退出考试")
        builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, QMUIDialogAction.ActionListener { dialog, _ ->
            dialog.dismiss()
            finish()
        })
        builder.addAction("继续", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
        builder.create().show()
    }

    /** 显示结果对话框 */
    private fun showResultDialog(grade: String) {
        val builder = QMUIDialog.MessageDialogBuilder(getActivity())
        builder.setTitle("考试结果")
        builder.setCancelable(false)
        // The grade string from the server is inserted as it is.
        builder.setMessage(String.format("本次成绩为：%s", grade))
        builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
        builder.create().show()
    }

    /** 统计未答题数并确认交卷 */
    fun checkAndSubmit() {
        var unFinished = 0
        adapter.data.forEach {
            // An item counts as unanswered only when it has no chosen option and no typed text.
            if (it.choosePositionList.size == 0 && TextUtils.isEmpty(it.inputContent)) {
                unFinished++
            }
        }
        showSubmitConfirm(unFinished)
    }

    /** 显示交卷确认 */
    private fun showSubmitConfirm(count: Int) {
        // For example, a count of 3 gives "您还剩余3道题未答，确定要交卷吗？".
        val msg = if (count == 0) {
            "是否确认交卷？"
        } else {
            String.format("您还剩余%d道题未答，确定要交卷吗？", count)
        }
        val builder = QMUIDialog.MessageDialogBuilder(getActivity())
        builder.setTitle("温馨提示")
        builder.setMessage(msg)
        builder.addAction(0, "交卷", QMUIDialogAction.ACTION_PROP_NEGATIVE, QMUIDialogAction.ActionListener { dialog, _ ->
            dialog.dismiss()
            submitExam()
        })
        builder.addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
        builder.create().show()
    }

    /** 下一题 */
    private fun goToNext(text: String) {
        if (text == "交卷") {
            checkAndSubmit()
        } else {
            // Stops at the last index. The smooth scroll lets the snap helper settle on the page
            // and refresh the label.
            if (position < adapter.data.size - 1) {
                position++
                findViewById<RecyclerView>(R.id.mRecyclerView).smoothScrollToPosition(position)
            }
            LogUtils.e("当前位置：$position")
        }
    }

    /** 翻页吸附，同步当前位置 */
    private val snapHelper = object : PagerSnapHelper() {
        override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
            // After a fling, the snap target becomes the current position before the counter is
            // refreshed.
            position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            updateQuestionIndex()
            return position
        }

        // A slow drag snaps without a fling, to the page found here.
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            // Without a view to snap to, position is left unchanged.
            val view = super.findSnapView(layoutManager) ?: return null
            position = layoutManager.getPosition(view)
            updateQuestionIndex()
            return view
        }
    }
}
