/*
 * Drives the Employment tab of a logged-in MainActivity through its sub-screens under Robolectric,
 * checking the texts each screen renders, the fields of the requests the StubServer received and
 * the extras of each activity started. Every test starts from start(), which runs the splash,
 * login and main screens in turn and keeps main and tab for the helpers below. The helpers find
 * the current page of a screen's ViewPager, wait on sets of texts and read the intent started
 * last. Within a test the order matters: a filter or tab switch must come before the wait that
 * checks its list, or the wait can pass on the old rows.
 */
package com.valdevik.joblib

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valdevik.joblib.TestSupport.field
import com.valdevik.joblib.TestSupport.filter
import com.valdevik.joblib.TestSupport.html
import com.valdevik.joblib.TestSupport.logIn
import com.valdevik.joblib.TestSupport.more
import com.valdevik.joblib.TestSupport.next
import com.valdevik.joblib.TestSupport.nextPage
import com.valdevik.joblib.TestSupport.splash
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.tap
import com.valdevik.joblib.TestSupport.text
import com.valdevik.joblib.TestSupport.texts
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.TestSupport.web
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.ExamListActivity
import com.valdevik.joblib.main.activity.JlktActivity
import com.valdevik.joblib.main.activity.JlzdDetailActivity
import com.valdevik.joblib.main.activity.JyFlFgActivity
import com.valdevik.joblib.main.activity.JyHotTopicActivity
import com.valdevik.joblib.main.activity.JyjnActivity
import com.valdevik.joblib.main.activity.JyxxActivity
import com.valdevik.joblib.main.activity.MqDetailActivity
import com.valdevik.joblib.main.activity.MqglActivity
import com.valdevik.joblib.main.activity.MsktActivity
import com.valdevik.joblib.main.activity.WebHtmlActivity
import com.valdevik.joblib.main.activity.WebLinkActivity
import com.valdevik.joblib.main.activity.ZcktActivity
import com.valdevik.joblib.main.activity.ZszxActivity
import com.valdevik.joblib.main.activity.ZyjxActivity
import com.valdevik.joblib.main.activity.ZyjxDetailActivity
import com.valdevik.joblib.main.activity.exam.ExamActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.valdevik.joblib.main.activity.video.CourseListActivity
import com.valdevik.joblib.main.activity.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 13 and 16-24: the Employment tab's screens, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.TALL)
class EmploymentTest {
    /**
     * Set once per test in start(); open() waits for the next activity started from it.
     */
    private lateinit var main: MainActivity
    /**
     * The view that tab(1, main) returns as the pair's second element; open() looks its entry ids
     * up here, so an id that is not in this view gives null and fails.
     */
    private lateinit var tab: View

    /** Logs in as the demo user from the app's start and opens the Employment tab. */
    @Before
    fun start() {
        // Starts the server before the splash screen is created, so the requests made by the login
        // chain below reach it.
        TestSupport.server()
        // Each next() takes the activity started by the one before it: splash to LoginActivity,
        // then logIn's result to MainActivity.
        main = next(logIn(login = next(splash(), LoginActivity::class.java)), MainActivity::class.java)
        tab = tab(1, main).second
        // Waits until the tab's hot topics have loaded, so tests begin with this topic shown once;
        // job16 relies on that count.
        shows(tab, "# 今年哪些行业更缺人？ #")
    }

    /**
     * Uses the adapter's getItem at the pager's current index; a pager whose adapter is not a
     * FragmentPagerAdapter throws ClassCastException here.
     */
    private fun page(pager: ViewPager): Fragment = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)

    /**
     * requireView() throws IllegalStateException if the current page's fragment has no view yet;
     * the activity must contain R.id.mViewPager.
     */
    private fun shown(a: Activity): View = page(a.findViewById(R.id.mViewPager)).requireView()

    /**
     * Passes when every given text is among the root's texts, in any order and with others
     * present; the message carries the current texts for a failing wait.
     */
    private fun shows(root: View, vararg text: String) = waitUntil("${text.toList()} in ${texts(root)}") { texts(root).containsAll(text.toList()) }

    /**
     * Used after a filter or a tab switch: requiring one row and the absence of another shows the
     * list was replaced, not appended to.
     */
    private fun only(root: View, text: String, gone: String) = waitUntil("$text without $gone in ${texts(root)}") {
        texts(root).let { text in it && gone !in it }
    }

    /**
     * Always clicks on the Employment tab and waits from main, so it still works while another
     * sub-screen is open (job23 opens MsktActivity after JlktActivity).
     */
    private fun <T : Activity> open(id: Int, type: Class<T>): T {
        tab.findViewById<View>(id).performClick()
        return next(main, type)
    }

    /**
     * After the tap, shown() follows the pager's new current item, so the checks that follow read
     * the chosen tab's page.
     */
    private fun tabs(a: Activity, title: String) = tap(a.findViewById(R.id.xTabLayout), title)

    /** The extras of the activity started last, which must be of [type]. */
    private fun started(type: Class<*>, vararg keys: String): List<Any?> {
        // Robolectric's nextStartedActivity removes the intent it returns, so each call reads a
        // different start and two checks in a row need two starts.
        val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // When nothing was started the intent is null and this assert fails before the !! below
        // can throw.
        assertEquals(type.name, intent?.component?.className)
        // Values come back in the order of keys and keep their types: in job13, type is an Int
        // (6), while courseId, parentCode and videoImg are strings.
        return keys.map { intent!!.extras!!.get(it) }
    }

    @Test
    fun job13LecturesAndPracticeBySubject() {
        val a = open(R.id.tv_jyjn, JyjnActivity::class.java)
        shows(shown(a), "简历制作全攻略", "名企笔试题型精讲")
        nextPage(shown(a), "jobHall/getMoreClasses")
        filter(a.findViewById(R.id.tv_kclb), "笔试准备")
        assertEquals("笔试准备", a.text(R.id.tv_kclb))
        only(shown(a), "名企笔试题型精讲", "简历制作全攻略")
        // After a filter the request asks for page 1 again, even though a second page was loaded
        // earlier.
        assertEquals("1", field("jobHall/getMoreClasses", "page"))
        tap(shown(a), "名企笔试题型精讲")
        // The course id appears twice because the same value is sent as courseId and as videoImg.
        assertEquals(listOf(6, "c102", "jv07", "c102"), started(VideoActivity::class.java, "type", "courseId", "parentCode", "videoImg"))
        tabs(a, "就业天天练")
        only(shown(a), "笔试常见题型练习", "简历写作基础练习")
        tap(shown(a), "笔试常见题型练习")
        assertEquals(listOf("e302", 1), started(ExamActivity::class.java, "examId", "type"))
    }

    @Test
    fun job16HotTopics() {
        // Before the refresh, a topic that only the full topic list shows is not among the tab's
        // texts.
        assertTrue("three topics on the tab", "# 群面中如何脱颖而出 #" !in texts(tab))
        // The request count is taken first so that the wait below needs a new request as well as a
        // finished refresh; without it, the wait could pass before the refresh had begun.
        val asked = TestSupport.server().received("Knowledge/getHotGambit").size
        tab.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
        waitUntil("refreshed") { TestSupport.server().received("Knowledge/getHotGambit").size > asked && !tab.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).isRefreshing }
        // Exactly one copy after the refresh shows that refreshed topics replace the old rows
        // instead of being added to them.
        assertEquals(1, texts(tab).count { it == "# 今年哪些行业更缺人？ #" })
        tap(tab, "# 今年哪些行业更缺人？ #")
        val topic = next(main, WebHtmlActivity::class.java)
        assertTrue(texts(topic.window.decorView).contains("今年哪些行业更缺人？"))
        assertTrue(web(topic).contains("制造业数字化、养老服务与新能源领域人才缺口较大。"))
        val all = open(R.id.tv_more, JyHotTopicActivity::class.java)
        shows(shown(all), "# 今年哪些行业更缺人？ #")
        tabs(all, "面试技巧")
        shows(shown(all), "# 群面中如何脱颖而出 #")
        nextPage(shown(all), "Knowledge/getHotGambit")
        // Paging sends no count to wait on here, so the test waits a fixed 800 ms for page 2
        // before counting; still one copy means page 2 added no duplicate.
        val end = System.currentTimeMillis() + 800
        waitUntil("page 2 answered") { System.currentTimeMillis() > end }
        assertEquals(1, texts(shown(all)).count { it == "# 群面中如何脱颖而出 #" })
    }

    @Test
    fun job17LawsPolicyRightsNews() {
        val a = open(R.id.tv_zszx, ZszxActivity::class.java)
        shows(shown(a), "中华人民共和国劳动合同法", "发布日期：2012-12-28")
        tap(shown(a), "中华人民共和国劳动合同法")
        val law = next(a, JyFlFgActivity::class.java)
        // The law's detail screen shows its issuing body and a chapter heading, checked on the
        // whole window rather than on a pager page.
        shows(law.window.decorView, "中华人民共和国劳动合同法", "发布机关：全国人民代表大会常务委员会", "第二章 劳动合同的订立")
        tabs(a, "政策")
        shows(shown(a), "关于做好高校毕业生就业创业工作的通知", "北京市高校毕业生就业见习补贴办法")
        // Filters the policy list by region through the activity-level tv_kclb, while later
        // screens filter through each page's own tv_filte.
        filter(a.findViewById(R.id.tv_kclb), "北京市")
        only(shown(a), "北京市高校毕业生就业见习补贴办法", "关于做好高校毕业生就业创业工作的通知")
        tap(shown(a), "北京市高校毕业生就业见习补贴办法")
        val policy = next(a, WebLinkActivity::class.java)
        // Policies and news both open WebLinkActivity, and html() checks the loaded body for the
        // given text.
        html(policy, "见习单位按规定可申领见习补贴。")
        tabs(a, "权益")
        shows(shown(a), "试用期工资不得低于约定工资的百分之八十")
        tabs(a, "资讯")
        shows(shown(a), "春季校园招聘会本周末举行")
        tap(shown(a), "春季校园招聘会本周末举行")
        val news = next(a, WebLinkActivity::class.java)
        html(news, "春季双选会")
    }

    @Test
    fun job18CampusTalksJobAdsInternships() {
        val a = open(R.id.tv_jyxx, JyxxActivity::class.java)
        // Campus talks include their venue line; the city filter below must drop the talk in the
        // other city.
        shows(shown(a), "华达电子集团", "中能建设", "宣讲地点：示范大学第一教学楼报告厅")
        filter(shown(a).findViewById(R.id.tv_filte), "上海市")
        only(shown(a), "中能建设", "华达电子集团")
        tabs(a, "招聘信息")
        shows(shown(a), "Java开发工程师", "银行柜员")
        filter(shown(a).findViewById(R.id.tv_filte), "金融业")
        only(shown(a), "银行柜员", "Java开发工程师")
        tabs(a, "实习信息")
        shows(shown(a), "工作地区", "产品运营实习生", "财务助理实习生")
        filter(shown(a).findViewById(R.id.tv_filte), "上海")
        only(shown(a), "财务助理实习生", "产品运营实习生")
    }

    @Test
    fun job19CompanyAnalysisAndQa() {
        val a = open(R.id.tv_mqgl, MqglActivity::class.java)
        shows(shown(a), "华达电子集团", "中能建设")
        filter(shown(a).findViewById(R.id.tv_filte), "央企")
        only(shown(a), "中能建设", "华达电子集团")
        tap(shown(a), "中能建设")
        // Company detail shows name, industry and size from the detail response.
        shows(next(a, MqDetailActivity::class.java).window.decorView, "中能建设", "能源建设", "10000人以上")
        tabs(a, "求职知乎")
        shows(shown(a), "去外企要准备什么？", "国企校招流程是怎样的？")
        filter(shown(a).findViewById(R.id.tv_filte), "国企")
        only(shown(a), "国企校招流程是怎样的？", "去外企要准备什么？")
        tap(shown(a), "国企校招流程是怎样的？")
        // Questions open the same MqDetailActivity as companies; the answer is matched with
        // contains because it is part of a longer text.
        val qa = next(a, MqDetailActivity::class.java)
        assertTrue(texts(qa.window.decorView).any { it.contains("网申、笔试、面试、体检") })
    }

    @Test
    fun job20JobSeekingVideos() {
        val a = open(R.id.tv_mqgl, MqglActivity::class.java)
        tabs(a, "求职名企")
        only(shown(a), "结构化面试技巧", "简历制作全攻略")
        tap(shown(a), "结构化面试技巧")
        // The videos tab of MqglActivity starts VideoActivity with type 6, like the courses in
        // job13, but with course c103.
        assertEquals(listOf(6, "c103", "jv07", "c103"), started(VideoActivity::class.java, "type", "courseId", "parentCode", "videoImg"))
    }

    @Test
    fun job21Majors() {
        val a = open(R.id.tv_zyjx, ZyjxActivity::class.java)
        shows(shown(a), "工学", "经济学", "计算机类")
        // Tapping a category shows its majors on the same page; no activity is started.
        tap(shown(a), "计算机类")
        shows(shown(a), "计算机科学与技术", "专业代码：080901")
        // Choosing another discipline replaces the category list, so the earlier category must be
        // gone.
        tap(shown(a), "经济学")
        only(shown(a), "金融学类", "计算机类")
        tap(shown(a), "金融学类")
        shows(shown(a), "金融学")
        tap(shown(a), "金融学")
        val major = next(a, ZyjxDetailActivity::class.java).window.decorView
        // The detail loads its intro after opening, so the wait needs both the name and a text
        // that contains the intro.
        waitUntil("major intro") { "金融学" in texts(major) && texts(major).any { it.contains("学习货币银行、投资与风险管理。") } }
        tabs(a, "专科专业")
        shows(shown(a), "电子与信息大类", "计算机类")
    }

    @Test
    fun job22ResumeGuidanceByIndustry() {
        val a = open(R.id.tv_jlkt, JlktActivity::class.java)
        shows(shown(a), "程序员简历怎样写项目经历", "金融岗位简历的三个加分项", "来源：简历指导")
        filter(shown(a).findViewById(R.id.tv_filte), "投资金融")
        only(shown(a), "金融岗位简历的三个加分项", "程序员简历怎样写项目经历")
        val asked = TestSupport.server().received("jobHall/getResumeGuidance").size
        tap(shown(a), "金融岗位简历的三个加分项")
        val detail = next(a, JlzdDetailActivity::class.java)
        html(detail, "相关证书、实习经历和扎实的数据分析能力。")
        assertEquals(asked + 1, TestSupport.server().received("jobHall/getResumeGuidance").size)
    }

    @Test
    fun job23ResumeAndInterviewTutorials() {
        val a = open(R.id.tv_jlkt, JlktActivity::class.java)
        tabs(a, "简历教程")
        shows(shown(a), "视频中心", "简历制作全攻略", "试卷中心", "简历写作基础练习")
        tap(shown(a), "简历制作全攻略")
        // Only three keys are read here; the course list on this tab is not checked for a videoImg
        // extra.
        assertEquals(listOf(6, "c101", "jv06"), started(VideoActivity::class.java, "type", "courseId", "parentCode"))
        tap(shown(a), "简历写作基础练习")
        assertEquals(listOf("e301", 1), started(ExamActivity::class.java, "examId", "type"))
        // more() finds the "more" control of the named section; both sections start their list
        // screens with type 6 and videoCode jv06.
        more(shown(a), "视频中心").performClick()
        assertEquals(listOf(6, "jv06"), started(CourseListActivity::class.java, "type", "videoCode"))
        more(shown(a), "试卷中心").performClick()
        assertEquals(listOf(6, "jv06"), started(ExamListActivity::class.java, "type", "videoCode"))
        val m = open(R.id.tv_mskt, MsktActivity::class.java)
        shows(shown(m), "名企笔试题型精讲", "笔试常见题型练习")
        tabs(m, "面试技巧")
        shows(shown(m), "结构化面试技巧", "面试礼仪与技巧测验")
    }

    @Test
    fun job24WorkplaceCourses() {
        val a = open(R.id.tv_zckt, ZcktActivity::class.java)
        // A lambda, so each call looks up the inner pager's current page again; the inner page
        // changes when its own tab is tapped.
        val inner = { shown(a).findViewById<ViewPager>(R.id.mViewPager).let { page(it).requireView() } }
        shows(inner(), "职场新人必修课", "职场素养自测")
        // Taps the inner tab layout, found inside the outer page, not the activity's top tabs.
        tap(shown(a).findViewById(R.id.xTabLayout), "职场礼仪")
        only(inner(), "商务礼仪入门", "职场新人必修课")
        tap(inner(), "商务礼仪入门")
        assertEquals(listOf(6, "c105", "jv09"), started(VideoActivity::class.java, "type", "courseId", "parentCode"))
        more(inner(), "视频中心").performClick()
        // The course list is opened with the sub-category code jv0902, while the course itself was
        // started with its parent code jv09.
        assertEquals(listOf(6, "jv0902"), started(CourseListActivity::class.java, "type", "videoCode"))
        tabs(a, "岗位技能提升")
        shows(inner(), "人事岗位入门")
    }

    /** The system re-creates paged screens (rotation, process restore) with their pages, which keep their values. */
    @Test
    fun pagedScreensAreRecreatedWithTheirPages() {
        // Each screen is paired with a text that its first page shows.
        mapOf(ZcktActivity::class.java to "职场新人必修课", MsktActivity::class.java to "名企笔试题型精讲",
            ZszxActivity::class.java to "中华人民共和国劳动合同法").forEach { (type, text) ->
            val again = Robolectric.buildActivity(type).setup().recreate().get()
            waitUntil("$text on ${type.simpleName} again") { text in texts(again.window.decorView) }
        }
    }

    /** A filter that matches nothing: the stand-in answers "未获取到数据！" and the lists empty themselves. */
    @Test
    fun filtersWithoutMatchesEmptyTheLists() {
        val a = open(R.id.tv_zszx, ZszxActivity::class.java)
        tabs(a, "政策")
        shows(shown(a), "北京市高校毕业生就业见习补贴办法")
        // A city with no matching policy: the earlier row must disappear from the policy list.
        filter(a.findViewById(R.id.tv_kclb), "上海市")
        waitUntil("policy list emptied") { "北京市高校毕业生就业见习补贴办法" !in texts(shown(a)) }
        val b = open(R.id.tv_jyxx, JyxxActivity::class.java)
        shows(shown(b), "华达电子集团")
        filter(shown(b).findViewById(R.id.tv_filte), "天津市")
        // On the talks page an empty result also shows its empty-list text, which the wait
        // requires along with the row's absence.
        waitUntil("talks emptied") { "华达电子集团" !in texts(shown(b)) && "暂无数据" in texts(shown(b)) }
        tabs(b, "招聘信息")
        shows(shown(b), "Java开发工程师")
        // The industry value containing a '|' is sent through the same filter path; it matches no
        // job ad, so the list must empty.
        filter(shown(b).findViewById(R.id.tv_filte), "房地产|建筑业")
        waitUntil("job ads emptied") { "Java开发工程师" !in texts(shown(b)) && "暂无数据" in texts(shown(b)) }
    }
}
