/*
 * Drives the exam screens under Robolectric against the local StubServer, logged in as demo. Each
 * test walks from a main tab through its list screens to ExamActivity or CyExamActivity, answers
 * by clicking option rows, submits through dialogs and checks the grade, toast or result screen.
 * The private helpers build on each other: page finds a question's holder, choose moves to a
 * question and clicks an option, and employmentPaper reaches a paper. Dialogs are read through
 * ShadowDialog's latest dialog, so each read comes after the click that opens it and an idle.
 */
package com.valdevik.joblib

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valdevik.joblib.TestSupport.find
import com.valdevik.joblib.TestSupport.next
import com.valdevik.joblib.TestSupport.start
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.tap
import com.valdevik.joblib.TestSupport.text
import com.valdevik.joblib.TestSupport.texts
import com.valdevik.joblib.TestSupport.toast
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.bean.CyExamBean
import com.valdevik.joblib.main.activity.CyktActivity
import com.valdevik.joblib.main.activity.JyjnActivity
import com.valdevik.joblib.main.activity.exam.CyExamActivity
import com.valdevik.joblib.main.activity.exam.CyTestActivity
import com.valdevik.joblib.main.activity.exam.ExamActivity
import com.valdevik.joblib.main.activity.exam.ExamResultActivity
import com.valdevik.joblib.main.activity.exam.JyTestActivity
import com.valdevik.joblib.main.activity.exam.JyTestDetailActivity
import com.valdevik.joblib.main.adapter.CyExamAdapter
import com.valdevik.joblib.service.MusicService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Jobs 11, 12, 14 and 26: practice exams, bookmarking a question, career assessments, the entrepreneurship self-test. */
@RunWith(RobolectricTestRunner::class)
class ExamTest {

    /**
     * Runs before every test, so UserPrefs holds a freshly issued token before any screen is built
     * and sends it with its requests.
     */
    @Before
    fun logIn() {
        // TestSupport.server() starts the server on first use, so this call also makes sure it is
        // listening before the request goes out.
        val c = URL("http://127.0.0.1:${TestSupport.server().port()}/user/login.action").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // The body is form-encoded, and use closes the stream once it is written.
        c.outputStream.use { it.write("account=demo&password=123456".toByteArray()) }
        // Reading inputStream sends the request; a 4xx or 5xx status makes it throw, and a body
        // without data.token makes getJSONObject or getString throw, so either way the test fails
        // here, in setup.
        UserPrefs.token = JSONObject(c.inputStream.use { it.reader().readText() }).getJSONObject("data").getString("token")
        UserPrefs.account = "demo"
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, without real waiting;
     * the 100 ms default is enough for a dialog posted by a click to show.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun Activity.root(): View = window.decorView
    /**
     * Always the most recently shown dialog, which may be an earlier one if the new one has not
     * shown yet; this is why each call follows an idle or a wait.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The page of question [i] on an exam screen. */
    private fun page(exam: Activity, i: Int): View =
        exam.findViewById<RecyclerView>(R.id.mRecyclerView).findViewHolderForAdapterPosition(i)!!.itemView

    /** Picks option [option] (0 = A) of question [i], after moving there with 下一题 when needed. */
    private fun choose(exam: ExamActivity, i: Int, option: Int) {
        // tv_num reads "current/total", so question i is shown when it starts with "i+1/". One
        // click of 下一题 only goes one question forward, so i must be the shown question or the next
        // one, or the wait below times out.
        if (!exam.text(R.id.tv_num).startsWith("${i + 1}/")) exam.findViewById<View>(R.id.tv_next).performClick()
        waitUntil("question ${i + 1}") { exam.text(R.id.tv_num).startsWith("${i + 1}/") }
        // The option index is the child position in layout_options, so 1 picks B.
        page(exam, i).findViewById<LinearLayout>(R.id.layout_options).getChildAt(option).performClick()
    }

    /** Employment → 求职技能 → 就业天天练 → the paper [name]: ExamActivity type 1. */
    private fun employmentPaper(name: String): ExamActivity {
        // tab(1) starts MainActivity on the session that logIn stored and taps the Employment tab.
        val (main, employment) = tab(1)
        employment.findViewById<View>(R.id.tv_jyjn).performClick()
        // next waits until the click has started an activity, then builds it.
        val jyjn = next(main, JyjnActivity::class.java)
        tap(jyjn.root(), "就业天天练")
        tap(jyjn.root(), name)
        return next(jyjn, ExamActivity::class.java)
    }

    /** Job 11, type 1: questions, answers, the answer sheet's jump, the timer, and the grade in the score dialog. */
    @Test
    fun employmentPaperIsAnsweredAndGraded() {
        // Per its tv_num, this paper has three questions: single choice, multiple choice and
        // true/false.
        val exam = employmentPaper("简历写作基础练习")
        waitUntil("questions") { exam.text(R.id.tv_num) == "1/3" }
        assertTrue(texts(page(exam, 0)).containsAll(listOf("单选题", "1.简历中最应该放在显眼位置的信息是？", "B. 与应聘岗位相关的经历")))
        choose(exam, 0, 1)
        // Swiping instead of pressing 下一题 checks that a page change from a drag also updates
        // tv_num.
        TestSupport.drag(exam.findViewById(R.id.mRecyclerView))
        waitUntil("dragged to 2") { exam.text(R.id.tv_num) == "2/3" }
        // The timer text is fixed-width HH:MM:SS, so string order matches time order: "00:29:57" <
        // "00:30:00". After three seconds of looper time, the shown value must be smaller.
        val time = exam.text(R.id.tv_time)
        idle(3000)
        assertTrue("$time runs down", time <= "00:30:00" && exam.text(R.id.tv_time) < time)

        // Tapping the counter opens the answer-sheet dialog.
        exam.findViewById<View>(R.id.tv_num).performClick()
        idle()
        val grid = dialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The grid puts each type header before its question numbers.
        assertEquals(listOf("单选题", "1", "多选题", "2", "判断题", "3"), texts(grid))
        val spans = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        // A header takes 6 spans and a number cell takes 1.
        assertEquals(listOf(6, 1), listOf(spans.getSpanSize(0), spans.getSpanSize(1)))
        tap(grid, "3")
        // On the last question, the next button turns into 交卷.
        waitUntil("jump to 3") { exam.text(R.id.tv_num) == "3/3" && exam.text(R.id.tv_next) == "交卷" }
        // Question 2 stays unanswered, so the confirm dialog below counts exactly one.
        choose(exam, 2, 1)

        exam.findViewById<View>(R.id.tv_next).performClick()
        idle()
        assertTrue(texts(dialog()).contains("您还剩余1道题未答，确定要交卷吗？"))
        tap(dialog(), "交卷")
        // After grading, tv_next reads 已交卷 and the score dialog is the latest one.
        waitUntil("graded") { exam.text(R.id.tv_next) == "已交卷" }
        assertTrue(texts(dialog()).contains("本次成绩为：20"))
        // Reopening the answer sheet after grading shows its submit button disabled.
        exam.findViewById<View>(R.id.tv_num).performClick()
        idle()
        val card = dialog().findViewById<TextView>(R.id.tv_next)
        assertEquals(false to "已交卷", card.isEnabled to card.text.toString())
    }

    /** Job 11, type 2: Entrepreneurship → 创业课堂 → 试卷中心; its audio question plays through MusicService. */
    @Test
    fun entrepreneurshipPaperPlaysAudioAndIsGraded() {
        // tab(2) is the Entrepreneurship tab.
        val (main, entre) = tab(2)
        entre.findViewById<View>(R.id.tv_cykt).performClick()
        val cykt = next(main, CyktActivity::class.java)
        tap(cykt.root(), "试卷中心")
        tap(cykt.root(), "创业基础知识测验")
        val exam = next(cykt, ExamActivity::class.java)
        // Papers reached from 创业课堂 carry type 2, where employment papers carry 1.
        assertEquals(2, exam.intent.getIntExtra("type", 0))
        waitUntil("questions") { exam.text(R.id.tv_num) == "1/2" }

        // Loading the exam starts MusicService; nextStartedService takes that intent off the
        // queue.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MusicService::class.java.name, started.component!!.className)
        // Robolectric does not run started services by itself, so the service is created here,
        // with the same intent, before play is tapped.
        Robolectric.buildService(MusicService::class.java, started).create()
        val url = "http://static.example/audio/e401q1.mp3"
        // ShadowMediaPlayer needs media info registered for a data source before a player is given
        // it: here 60000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        tap(page(exam, 0), "播放")
        // The button's label changes from 播放 to 暂停 once playback has begun.
        waitUntil("playing") { find(page(exam, 0), "暂停") != null }

        // Both questions get option B; the score dialog then reads 20.
        choose(exam, 0, 1)
        choose(exam, 1, 1)
        exam.findViewById<View>(R.id.tv_next).performClick()
        idle()
        tap(dialog(), "交卷")
        waitUntil("graded") { exam.text(R.id.tv_next) == "已交卷" }
        assertTrue(texts(dialog()).contains("本次成绩为：20"))
    }

    /** Job 12: the menu's 收藏本题 bookmarks the shown question on the stand-in; a second time shows its refusal. */
    @Test
    fun questionIsBookmarkedFromTheMenu() {
        val exam = employmentPaper("笔试常见题型练习")
        waitUntil("questions") { exam.text(R.id.tv_num) == "1/2" }
        // img_menu opens a menu dialog holding 收藏本题.
        exam.findViewById<View>(R.id.img_menu).performClick()
        tap(dialog(), "收藏本题")
        // The check reads the server's own record of the demo account's bookmarks, so it proves
        // the request arrived and not just that a toast showed.
        waitUntil("bookmark held") { TestSupport.server().collects("demo").contains("题目 e302/q1") }
        waitUntil("toast") { toast() == "收藏成功" }
        exam.findViewById<View>(R.id.img_menu).performClick()
        tap(dialog(), "收藏本题")
        // Bookmarking the same question again makes the server refuse, and its message reaches the
        // toast.
        waitUntil("refusal") { toast() == "该题已收藏" }
    }

    /** Job 14: 就业素养 → detail → ExamActivity type 3 → ExamResultActivity; 职业方向 → ExamActivity type 3. */
    @Test
    fun careerAssessmentsLeadToTheirTests() {
        val (main, employment) = tab(1)
        // rl_sz on the Employment tab opens the list of assessments.
        employment.findViewById<View>(R.id.rl_sz).performClick()
        val tests = next(main, JyTestActivity::class.java)
        tap(tests.root(), "职业性格测评")
        val detail = next(tests, JyTestDetailActivity::class.java)
        assertTrue(texts(detail.root()).any { it.startsWith("PDP是行为风格测试") })
        tap(detail.root(), "开始测评")
        // 开始测评 on the detail screen opens ExamActivity.
        val exam = next(detail, ExamActivity::class.java)
        waitUntil("questions") { exam.text(R.id.tv_num) == "1/3" }
        (0..2).forEach { choose(exam, it, 0) }
        exam.findViewById<View>(R.id.tv_next).performClick()
        idle()
        tap(dialog(), "交卷")
        // For this assessment, submitting opens ExamResultActivity instead of a score dialog.
        val result = next(exam, ExamResultActivity::class.java)
        assertTrue(texts(result.root()).containsAll(listOf("测试结果", "开拓型", "你主动果断，喜欢挑战，适合销售、市场、管理类岗位。")))

        // The assessment list stays alive under the finished exam, so its 职业方向 tab can still be
        // tapped here.
        tap(tests.root(), "职业方向")
        tap(tests.root(), "技术方向适配测评")
        val fx = next(tests, ExamActivity::class.java)
        // Assessments from 职业方向 open ExamActivity with their own examId and type 3.
        assertEquals(listOf("e511", 3), listOf(fx.intent.getStringExtra("examId"), fx.intent.getIntExtra("type", 0)))
        waitUntil("questions") { fx.text(R.id.tv_num) == "1/2" }
    }

    /** Job 26: CyTestActivity's three tabs, then a self-test refused unanswered, answered, graded and shown. */
    @Test
    fun entrepreneurshipSelfTestIsGraded() {
        val (main, entre) = tab(2)
        // tv_cpzx on the Entrepreneurship tab opens CyTestActivity.
        entre.findViewById<View>(R.id.tv_cpzx).performClick()
        val tests = next(main, CyTestActivity::class.java)
        val pager = tests.findViewById<ViewPager>(R.id.mViewPager)
        listOf("发展能力测评" to "创业发展能力测评", "经营管理测评" to "创业经营管理测评", "综合素质测评" to "创业综合素质测评")
            .forEachIndexed { i, (title, paper) ->
                tap(tests.root(), title)
                // (i + 1) % 3 gives pages 1, 2 and 0, so the third title, 综合素质测评, sits on page 0.
                assertEquals((i + 1) % 3, pager.currentItem)
                // Each page lists its paper once its load returns.
                waitUntil(paper) { find(tests.root(), paper) != null }
            }
        // 综合素质测评 was tapped last, so its page is shown and this finds its paper.
        tap(tests.root(), "创业综合素质测评")
        val exam = next(tests, CyExamActivity::class.java)
        waitUntil("questions") { exam.text(R.id.tv_num) == "1/3" }
        // tv_look_answer submits this test, and it refuses while nothing is answered.
        exam.findViewById<View>(R.id.tv_look_answer).performClick()
        waitUntil("refusal") { toast() == "题目未作答，无法交卷" }

        // The first two questions get one click on option 1, and the third gets two, on options 1
        // and 2.
        val options = listOf(listOf(R.id.ll_options_1), listOf(R.id.ll_options_1), listOf(R.id.ll_options_1, R.id.ll_options_2))
        options.forEachIndexed { i, ids ->
            if (i == 1) TestSupport.drag(exam.findViewById(R.id.mRecyclerView))
            if (i == 2) exam.findViewById<View>(R.id.tv_next).performClick()
            waitUntil("question ${i + 1}") { exam.text(R.id.tv_num) == "${i + 1}/3" }
            ids.forEach { page(exam, i).findViewById<View>(it).performClick() }
        }
        exam.findViewById<View>(R.id.tv_look_answer).performClick()
        idle()
        tap(dialog(), "交卷")
        val result = next(exam, ExamResultActivity::class.java)
        // The result screen shows the score 10 and the message for it.
        assertTrue(texts(result.root()).containsAll(listOf("10", "你的创业综合素质较高，可以认真规划自己的创业项目。")))
    }

    /** A question page rebound to another question shows only that question's choices checked. */
    @Test
    fun reboundQuestionShowsOnlyItsChoices() {
        // The adapter is tested on its own, with a bare RecyclerView as the holder's parent.
        val adapter = CyExamAdapter()
        val rv = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Only the first argument, the list of chosen indexes, differs between the two beans; the
        // rest are filler strings.
        fun question(vararg chosen: Int) = CyExamBean(arrayListOf(*chosen.toTypedArray()), "", "", "甲", "", "", "", "more", "", "乙", "", "题", "丙")
        adapter.setList(listOf(question(0, 1), question(2)))
        val holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(0))
        // Binding position 0 and then position 1 into one holder is what recycling does. The
        // holder must shed the choices 0 and 1 of the first question and keep only choice 2 of the
        // second.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        val shown = listOf(R.id.img_options_1, R.id.img_options_2, R.id.img_options_3)
            .map { shadowOf(holder.itemView.findViewById<ImageView>(it).drawable).createdFromResId }
        // Only the third option, the chosen one, shows R.mipmap.dadui; the first two show their
        // plain images.
        assertEquals(listOf(R.mipmap.zimu_a, R.mipmap.zimu_b, R.mipmap.dadui), shown)
    }

    /** The exam screens' own checks: no paper, no test name, no assessment close with a message. */
    @Test
    fun examScreensWithoutTheirInputClose() {
        // start builds each screen with no extras, so each one finds its input missing in
        // onCreate.
        listOf(ExamActivity::class.java to "试卷不存在", CyExamActivity::class.java to "测评不存在",
            JyTestDetailActivity::class.java to "数据不存在").forEach { (type, message) ->
            val screen = start(type)
            // Each screen finishes during setup, and its toast is checked after.
            assertTrue(screen.isFinishing)
            waitUntil(message) { toast() == message }
        }
    }
}
