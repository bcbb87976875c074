/*
 * Tests the home dashboard and the screens it opens, logged in as demo through LoginActivity,
 * checking what the screens show and the request fields StubServer received. The TALL qualifier
 * lays out every row of the long lists, so rows and row can find holders far down. Activities
 * built by the private open are recorded and torn down in reverse after each test. homeSections
 * waits for the six home sections, loadMore waits for a list to settle before pulling up, and
 * msktSections reaches 面试课堂's first tab through the Employment tab.
 */
package com.valdevik.joblib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valdevik.joblib.TestSupport.extras
import com.valdevik.joblib.TestSupport.field
import com.valdevik.joblib.TestSupport.find
import com.valdevik.joblib.TestSupport.logIn
import com.valdevik.joblib.TestSupport.main
import com.valdevik.joblib.TestSupport.more
import com.valdevik.joblib.TestSupport.next
import com.valdevik.joblib.TestSupport.page
import com.valdevik.joblib.TestSupport.recycler
import com.valdevik.joblib.TestSupport.row
import com.valdevik.joblib.TestSupport.rows
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.tap
import com.valdevik.joblib.TestSupport.text
import com.valdevik.joblib.TestSupport.texts
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.EliteDetailActivity
import com.valdevik.joblib.main.activity.EliteListActivity
import com.valdevik.joblib.main.activity.ExamListActivity
import com.valdevik.joblib.main.activity.JyBigDataActivity
import com.valdevik.joblib.main.activity.MsktActivity
import com.valdevik.joblib.main.activity.elite.EliteActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.valdevik.joblib.main.activity.video.CourseListActivity
import com.valdevik.joblib.main.activity.video.VideoActivity
import com.valdevik.joblib.main.adapter.HomeAdapter
import com.valdevik.joblib.main.fragment.HomeFragment
import com.valdevik.joblib.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** Jobs 6-10 and 15: the home dashboard and what it opens, logged in as demo, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.TALL)
class HomeTest {
    /**
     * Set before each test; the same server runs for the whole JVM, so received(path) also holds
     * requests from earlier tests, and checks use the last entry or any entry.
     */
    private lateinit var stub: StubServer

    @Before
    fun server() {
        stub = TestSupport.server()
    }

    private fun homeList(main: MainActivity): RecyclerView {
        // first throws if MainActivity has not added a HomeFragment.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        return home.requireView().findViewById(R.id.mRecyclerView)
    }

    private fun homeSections(main: MainActivity): RecyclerView {
        val rv = homeList(main)
        // The adapter reaches six entries only once all section loads have been put together, so
        // callers see the finished list.
        waitUntil("home sections") { (rv.adapter as HomeAdapter).data.size == 6 }
        return rv
    }

    private val opened = ArrayList<ActivityController<*>>()

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // The intent must name type explicitly; an implicit intent fails on component!!.
        assertEquals(type.name, intent.component!!.className)
        // setup takes the activity through create, start and resume, like the system opening it.
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    /** Closes what open() started, so no video screen is left listening on the bus for later tests. */
    @After
    fun close() = opened.asReversed().forEach { it.pause().stop().destroy() }

    /** Pulls up for the next page once the list has settled from its last load. */
    private fun loadMore(root: View) {
        val status = root.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
        // A pull-up sent while the list is still loading or showing an error would not load page
        // 2, so this waits for success first.
        waitUntil("list settled") { status.status == ViewStatusManager.ViewStatus.success }
        // 400 ms of looper time lets whatever the list posts after its load run before the
        // pull-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoLoadMore()
    }

    /** 面试课堂's first tab (笔试准备, code jv0701), reached through the Employment tab, once loaded. */
    private fun msktSections(): View {
        // main() logs in through LoginActivity, then the Employment tab is tapped on that
        // MainActivity.
        val employment = tab(1, main()).second
        val mskt = open(tap(employment.findViewById(R.id.tv_mskt)), MsktActivity::class.java)
        // page taps the first tab and waits for its fragment's view.
        val section = page(mskt, 0)
        waitUntil("sections") { find(section, "笔试常见题型练习") != null }
        return section
    }

    /** Job 6: elite, 就业课堂, test, 创业课堂, 创业素质 and big-data sections, their taps, and pull-to-refresh. */
    @Test
    fun homeDashboard() {
        val main = main()
        val rv = homeSections(main)
        val adapter = rv.adapter as HomeAdapter
        // Sections keep this item-type order, not a sorted one, and the same order is checked
        // again after refresh.
        assertEquals(listOf(1, 2, 4, 3, 5, 6), adapter.data.map { it.itemType })
        val shown = rows(rv, 7)
        assertTrue(shown.toString(), shown.containsAll(listOf("林晓", "宋雨", "就业课堂", "简历制作全攻略", "职场新人必修课",
            "创业课堂", "创业者的第一课", "互联网创新思维")))
        // The home requests asked for 4 employment courses and page 1 of the elites.
        assertEquals("4", field("jobHall/getMoreClasses", "limit"))
        assertEquals("1", field("cycase/innovateElite", "page"))

        // Row 1 nests its own list of elites; tapping its second card passes only eliteId.
        val elites = rv.row(1).findViewById<RecyclerView>(R.id.rvElite)
        assertEquals(mapOf("eliteId" to "E2"), tap(elites.row(1)).extras())
        // Course cards pass type, courseId, parentCode and videoImg; here videoImg equals
        // courseId, and the employment card sends type 6 while the entrepreneurship card in row 4
        // sends 7.
        assertEquals(mapOf("type" to "6", "courseId" to "c102", "parentCode" to "jv07", "videoImg" to "c102"),
            tap(rv.row(2).findViewById(R.id.cardView2)).extras())
        assertEquals(mapOf("type" to "7", "courseId" to "y204", "parentCode" to "cv02", "videoImg" to "y204"),
            tap(rv.row(4).findViewById(R.id.cardView4)).extras())

        // Counting requests first lets the wait below see a new one, not one from the first load.
        val before = stub.received("cyLiteracyClassRoom/getCyCourseMore").size
        // The home list's parent is the SmartRefreshLayout, and autoRefresh starts a pull-down as
        // if by hand.
        homeList(main).parent.let { it as SmartRefreshLayout }.autoRefresh()
        // The refresh has to replace the sections, not append them, so the count goes back to six.
        waitUntil("refresh") { stub.received("cyLiteracyClassRoom/getCyCourseMore").size > before && adapter.data.size == 6 }
        assertEquals(listOf(1, 2, 4, 3, 5, 6), adapter.data.map { it.itemType })
    }

    /** Job 6, error path: a rejected token shows the retry view and opens login; retry rebuilds the sections. */
    @Test
    fun homeFailureThenReload() {
        // logIn stores a valid token; it is saved and swapped for "expired" before MainActivity is
        // built, so the home load is rejected.
        val login = logIn()
        val issued = UserPrefs.token
        UserPrefs.token = "expired"
        val main = next(login, MainActivity::class.java)
        val status = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
            .findViewById<ViewStatusManager>(R.id.mViewStatusManager)
        waitUntil("error") { status.status == ViewStatusManager.ViewStatus.error }
        assertTrue(texts(status).contains("加载失败，点击重试"))
        // A rejected token also starts LoginActivity; nextStartedActivity takes that intent off
        // the queue.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The valid token goes back before retry, so the second load succeeds and the status view
        // turns to success.
        UserPrefs.token = issued
        tap(status, "加载失败，点击重试")
        assertTrue(rows(homeSections(main), 2).contains("林晓"))
        assertEquals(ViewStatusManager.ViewStatus.success, status.status)
    }

    /** Job 7: elite list (paged), one elite's three tabs (filtered by ReferenceType), an article. */
    @Test
    fun elites() {
        val rv = homeSections(main())
        val list = open(tap(rv.row(1).findViewById(R.id.tv_elite_more)), EliteListActivity::class.java)
        val lrv = recycler(list.window.decorView)
        assertTrue(rows(lrv, 4).containsAll(listOf("林晓", "高远", "返乡创业，用电商把家乡茶叶卖向全国。")))
        // After the pull-up, the list's last elite request must ask for page 2.
        loadMore(list.window.decorView)
        waitUntil("page 2") { field("cycase/innovateElite", "page") == "2" }

        // Row 1 of the full list opens EliteActivity with eliteId E1.
        val elite = open(tap(lrv.row(1)), EliteActivity::class.java)
        assertEquals("E1", elite.intent.getStringExtra("eliteId"))
        assertEquals(listOf("创业解析", "谈创业", "精英感悟"), texts(elite.findViewById(R.id.xTabLayout)))
        val analyse = page(elite, 0)
        assertEquals(listOf("从校园物流到城市配送：林晓的创业路径解析"), rows(recycler(analyse), 1))
        val talk = page(elite, 1)
        assertEquals(listOf("林晓：先做一百个用户喜欢的产品"), rows(recycler(talk), 1))
        // Requests for an elite's tab send EliteId, ReferenceType and page; at least one must be
        // E1's page 1 with ReferenceType 001.
        assertTrue(stub.received("cycase/listInnovateElite").any {
            it.get("EliteId").asString == "E1" && it.get("ReferenceType").asString == "001" && it.get("page").asString == "1"
        })

        // An article row passes only its title and id to the detail screen.
        val detail = open(tap(recycler(talk).row(0)), EliteDetailActivity::class.java)
        assertEquals(mapOf("title" to "林晓：先做一百个用户喜欢的产品", "id" to "202"), detail.intent.extras())
        val web = shadowOf(detail.findViewById<WebView>(R.id.webView))
        // The article arrives through loadDataWithBaseURL, which the WebView shadow records, so
        // the wait ends once that call has been made.
        waitUntil("article") { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("先把核心用户服务好"))
    }

    /** Job 8: a course video's details, chapters (a tap sets the player's URL and reports play), related courses and papers. */
    @Test
    fun courseVideo() {
        val rv = homeSections(main())
        val video = open(tap(rv.row(2).findViewById(R.id.cardView1)), VideoActivity::class.java)
        val title = video.findViewById<TextView>(R.id.tv_title)
        // The title is empty until the course detail response arrives.
        waitUntil("detail") { title.text.isNotEmpty() }
        assertEquals("简历制作全攻略", title.text.toString())
        assertTrue(texts(video.findViewById(R.id.tv_yiji)).contains("一级科目：求职技能"))
        assertEquals(listOf("课程目录", "相关课程", "相关试卷"), texts(video.findViewById(R.id.xTabLayout)))

        val player = video.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)
        val chapters = recycler(page(video, 0))
        assertTrue(rows(chapters, 2).containsAll(listOf("第1讲 简历的结构", "第2讲 用数据描述经历")))
        // Before any tap, the player already holds the first chapter's stream.
        assertEquals("http://static.example/video/jyvedio/jv06/c101v1/index.m3u8", player.url)
        // Clicking chapter 2 sets the player's URL and the playing title right away, while the
        // play report reaches the server later and is waited for.
        chapters.row(1).performClick()
        assertEquals("http://static.example/video/jyvedio/jv06/c101v2/index.m3u8", player.url)
        assertEquals("第2讲 用数据描述经历", video.text(R.id.tv_playing_title))
        waitUntil("play report") {
            stub.received("jobHall/getVideoPlaying").any { it.get("courseId").asString == "c101v2" }
        }

        // The 相关课程 tab opens videos with the same extras as the home cards.
        val related = recycler(page(video, 1))
        assertTrue(rows(related, 4).containsAll(listOf("名企笔试题型精讲", "商务礼仪入门")))
        assertEquals(mapOf("type" to "6", "courseId" to "c102", "parentCode" to "jv07", "videoImg" to "c102"),
            tap(related.row(0)).extras())

        val papers = recycler(page(video, 2))
        assertEquals(listOf("简历写作基础练习"), rows(papers, 1))
        // extras() turns every value into a string with toString, so the int type reads as "1".
        assertEquals(mapOf("examId" to "e301", "type" to "1"), tap(papers.row(0)).extras())
    }

    /** Job 9: more courses for entrepreneurship (paged) and for employment (all, or one code's), opening videos. */
    @Test
    fun moreCourses() {
        val rv = homeSections(main())
        // The 更多 of row 4 lists entrepreneurship courses, loaded a page at a time.
        val cy = open(tap(rv.row(4).findViewById(R.id.tv_more)), CourseListActivity::class.java)
        assertTrue(rows(recycler(cy.window.decorView), 4).containsAll(listOf("创业者的第一课", "互联网创新思维")))
        loadMore(cy.window.decorView)
        waitUntil("page 2") { field("cyLiteracyClassRoom/getCyCourseMore", "page") == "2" }
        // Row 2 is tapped after page 2 has been asked for.
        val video = open(tap(recycler(cy.window.decorView).row(2)), VideoActivity::class.java)
        val title = video.findViewById<TextView>(R.id.tv_title)
        waitUntil("detail") { title.text.isNotEmpty() }
        assertEquals("天使投资与股权融资", title.text.toString())
        // An entrepreneurship video has one tab, 章节列表, where an employment video has three.
        assertEquals(listOf("章节列表"), texts(video.findViewById(R.id.xTabLayout)))
        // Each chapter row shows its title and a date.
        assertEquals(listOf("第1章 融资的几个阶段", "2024-04-06"), rows(recycler(page(video, 0)), 1))
        assertEquals("http://static.example/video/cyvedio/cv01/y203v1/index.m3u8",
            video.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).url)

        // Row 2's 更多 lists all employment courses; the fourth opens a video with parentCode jv09.
        val jy = open(tap(rv.row(2).findViewById(R.id.tv_more)), CourseListActivity::class.java)
        val all = rows(recycler(jy.window.decorView), 5)
        assertTrue(all.containsAll(listOf("简历制作全攻略", "商务礼仪入门")))
        assertEquals(mapOf("type" to "6", "courseId" to "c104", "parentCode" to "jv09", "videoImg" to "c104"),
            tap(recycler(jy.window.decorView).row(3)).extras())

        // more finds the 视频中心 header and takes tv_more from its parent; that list is filtered by
        // the section's code, sent as videoCode.
        val byCode = open(tap(more(msktSections(), "视频中心")), CourseListActivity::class.java)
        assertEquals(listOf("名企笔试题型精讲"), rows(recycler(byCode.window.decorView), 1))
        assertTrue(stub.received("jobHall/getMoreClasses").any { it.get("videoCode").asString == "jv0701" })
    }

    /** Job 10: 面试课堂's paper section "more" lists the papers of its code and opens an exam. */
    @Test
    fun morePapers() {
        val list = open(tap(more(msktSections(), "试卷中心")), ExamListActivity::class.java)
        // The paper list receives type 6 and the code of 面试课堂's first tab.
        assertEquals(mapOf("type" to "6", "videoCode" to "jv0701"), list.intent.extras())
        val rv = recycler(list.window.decorView)
        assertEquals(listOf("笔试常见题型练习"), rows(rv, 1))
        // The first paper request already carries the code, and the pull-up then asks for page 2
        // of the same path.
        assertEquals("jv0701", field("jobHall/getJobExam", "videoCode"))
        loadMore(list.window.decorView)
        waitUntil("page 2") { field("jobHall/getJobExam", "page") == "2" }
        // A paper row opens ExamActivity with its examId and type 1.
        assertEquals(mapOf("examId" to "e302", "type" to "1"), tap(rv.row(0)).extras())
    }

    /** Job 15: a big-data tile opens its tab of the four, each showing its chart. */
    @Test
    fun bigData() {
        val rv = homeSections(main())
        // The profession tile opens the big-data screen on pager item 2 of the four.
        val data = open(tap(rv.row(6).findViewById(R.id.profession)), JyBigDataActivity::class.java)
        assertEquals(2, data.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        assertEquals(listOf("城市", "行业", "职位", "就业需求"), texts(data.findViewById(R.id.xTabLayout)))
        for (i in 0 until 4) {
            // page taps each tab in turn, and a chart counts as shown once its ImageView has a
            // drawable.
            val img = page(data, i).findViewById<ImageView>(R.id.img)
            waitUntil("chart $i") { img.drawable != null }
        }
    }
}
