/*
 * Drives the Entrepreneurship tab (index 2 of the main screen) through its header entries and
 * tiles, checking tab titles, list rows, the fields of the StubServer's last requests and the
 * extras of the intents that taps start. There is no login chain in @Before; each entry() calls
 * main() and taps on that tab's view. Lists are read through recycler() on a page found by
 * page(activity or page, index), and the result of tap() is either read with extras() or passed to
 * open(), which yields the started activity. Steps depend on order: a filter must be applied
 * before the shows() wait that checks its rows, and request counts are read before the tap they
 * measure.
 */
package com.valdevik.joblib

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevik.joblib.TestSupport.extras
import com.valdevik.joblib.TestSupport.field
import com.valdevik.joblib.TestSupport.filter
import com.valdevik.joblib.TestSupport.html
import com.valdevik.joblib.TestSupport.main
import com.valdevik.joblib.TestSupport.nextPage
import com.valdevik.joblib.TestSupport.open
import com.valdevik.joblib.TestSupport.page
import com.valdevik.joblib.TestSupport.recycler
import com.valdevik.joblib.TestSupport.row
import com.valdevik.joblib.TestSupport.rows
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.tap
import com.valdevik.joblib.TestSupport.text
import com.valdevik.joblib.TestSupport.texts
import com.valdevik.joblib.TestSupport.toast
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.main.activity.AlDetailActivity
import com.valdevik.joblib.main.activity.AljxActivity
import com.valdevik.joblib.main.activity.CxghActivity
import com.valdevik.joblib.main.activity.CybActivity
import com.valdevik.joblib.main.activity.CybDetailActivity
import com.valdevik.joblib.main.activity.CyFlFgActivity
import com.valdevik.joblib.main.activity.CyktActivity
import com.valdevik.joblib.main.activity.GszcdjDetaillActivity
import com.valdevik.joblib.main.activity.HlwActivity
import com.valdevik.joblib.main.activity.NsrlActivity
import com.valdevik.joblib.main.activity.SwActivity
import com.valdevik.joblib.main.activity.WebHtmlActivity
import com.valdevik.joblib.main.activity.WebLinkActivity
import com.valdevik.joblib.main.activity.ZxzxActivity
import com.valdevik.joblib.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Jobs 25 and 27-34: the Entrepreneurship tab's screens, logged in as demo, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.TALL)
class EntrepreneurshipTest {
    /**
     * Set in server() before each test; tests read its received() lists to count requests to an
     * endpoint.
     */
    private lateinit var stub: StubServer

    @Before
    fun server() {
        stub = TestSupport.server()
    }

    /** The screen that the tab's header entry [id] opens. */
    private fun <T : Activity> entry(id: Int, type: Class<T>): T = open(tap(tab(2, main()).second.findViewById(id)), type)

    /**
     * The titles of the screen's top tabs, in order.
     */
    private fun tabs(a: Activity) = texts(a.findViewById(R.id.xTabLayout))

    /** Waits until the list shows exactly [rows] (the texts of its rows, in order). */
    private fun shows(rv: RecyclerView, vararg rows: String) = waitUntil(rows.toList().toString()) { texts(rv) == rows.toList() }

    /** Job 25: course centre and paper centre, the subject filter, into VideoActivity(7) and ExamActivity(2). */
    @Test
    fun courseAndPaperCentre() {
        val kt = entry(R.id.tv_cykt, CyktActivity::class.java)
        assertEquals(listOf("课程中心", "试卷中心"), tabs(kt))
        val courses = recycler(page(kt, 0))
        assertTrue(rows(courses, 4).containsAll(listOf("创业者的第一课", "互联网创新思维")))

        kt.findViewById<View>(R.id.tv_kclb).performClick()
        // The subject menu is a popup window; its list is found through Robolectric's latest
        // popup, and row(2) picks the third subject.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("创业素养", "创业基础", "创业融资", "创新创业", "创新课程"), rows(menu, 5))
        menu.row(2).performClick()
        assertEquals("创业融资", kt.text(R.id.tv_kclb))
        shows(courses, "天使投资与股权融资")
        assertEquals("cv0102", field("cyLiteracyClassRoom/getCyCourseMore", "typeCode"))
        // The course extras compare as the strings "7", "y203", "cv01" and "y203", with courseId
        // repeated as videoImg.
        assertEquals(mapOf("type" to "7", "courseId" to "y203", "parentCode" to "cv01", "videoImg" to "y203"),
            tap(courses.row(0)).extras())
        nextPage(page(kt, 0), "cyLiteracyClassRoom/getCyCourseMore")
        assertEquals("cv0102", field("cyLiteracyClassRoom/getCyCourseMore", "typeCode"))

        val papers = recycler(page(kt, 1))
        shows(papers, "创业融资常识测验")
        // The paper page is filtered by the same subject, sent under the field name videoCode.
        assertEquals("cv0102", field("cyCenterExam/getJobExam", "videoCode"))
        assertEquals(mapOf("examId" to "e402", "type" to "2"), tap(papers.row(0)).extras())
    }

    /** Job 27: competition guide into WebHtmlActivity, innovation courses (cv0201) into VideoActivity(7). */
    @Test
    fun competitionGuideAndInnovationCourses() {
        val hlw = entry(R.id.tv_hlw, HlwActivity::class.java)
        assertEquals(listOf("竞赛指南", "创新课程"), tabs(hlw))
        val guide = recycler(page(hlw, 0))
        // Rows here hold a title and a tag, so the second text is the first row's tag.
        assertTrue(rows(guide, 3).containsAll(listOf("“互联网+”大学生创新创业大赛", "综合", "大学生电子商务创新大赛")))
        // Row 1 is the second competition; its link extra carries the HTML body itself, not an id.
        val web = open(tap(guide.row(1)), WebHtmlActivity::class.java)
        assertEquals(mapOf("title" to "“挑战杯”课外学术科技作品竞赛", "link" to "<p>鼓励学生开展课外学术科技活动，展示科研成果。</p>"),
            web.intent.extras())
        html(web, "鼓励学生开展课外学术科技活动")

        val courses = recycler(page(hlw, 1))
        shows(courses, "互联网创新思维")
        // The innovation courses page asks for typeCode cv0201 without any filter being chosen.
        assertEquals("cv0201", field("cyLiteracyClassRoom/getCyCourseMore", "typeCode"))
        assertEquals(mapOf("type" to "7", "courseId" to "y204", "parentCode" to "cv02", "videoImg" to "y204"),
            tap(courses.row(0)).extras())
    }

    /** Job 27, error path: a page past the last shows the server's message and keeps the rows. */
    @Test
    fun guidePastTheLastPage() {
        val root = page(entry(R.id.tv_hlw, HlwActivity::class.java), 0)
        // Waits for the three first-page rows before paging, so the error below cannot arrive
        // before the list exists.
        rows(recycler(root), 3)
        // Clears earlier toasts so that the toast read below can only come from the paging
        // request.
        ShadowToast.reset()
        nextPage(root, "cyprojectOverview/listProjectOverview")
        waitUntil("message") { toast() != null }
        assertEquals("未获取到数据！", toast())
        // A failed page keeps the rows already loaded.
        assertTrue(texts(recycler(root)).contains("大学生电子商务创新大赛"))
    }

    /** Job 28: startup 24h, headlines by kind, laws, regulations and policy, and their detail screens. */
    @Test
    fun startupNews() {
        val zx = entry(R.id.tv_zxzx, ZxzxActivity::class.java)
        assertEquals(listOf("创业24h", "行业头条", "法律", "法规", "政策解读"), tabs(zx))
        val news = recycler(page(zx, 0))
        assertTrue(rows(news, 3).containsAll(listOf("大学生创业园新一批入驻项目公布", "来源：财经快讯", "创新创业大赛报名开启")))
        val h24 = open(tap(news.row(0)), WebLinkActivity::class.java)
        // News rows send an id as link and the detail endpoint as url, unlike headlines, which
        // carry HTML.
        assertEquals(mapOf("title" to "大学生创业园新一批入驻项目公布", "link" to "h1", "url" to "jynews/cycxDetail"), h24.intent.extras())
        html(h24, "本批共有12个项目入驻")

        val headRoot = page(zx, 1)
        val head = recycler(headRoot)
        shows(head, "共享出行平台进入精细化运营阶段", "来源：行业头条", "新能源网约车占比持续提升", "来源：行业头条")
        // Without a filter the headlines are requested for the first kind; the filter replaces it
        // and relabels tv_filte.
        assertEquals("交通出行", field("jynews/getHeadLines", "kind"))
        filter(headRoot.findViewById(R.id.tv_filte), "在线教育")
        shows(head, "职业技能在线课程需求上升", "来源：行业头条")
        assertEquals("在线教育", field("jynews/getHeadLines", "kind"))
        assertEquals("在线教育", headRoot.findViewById<TextView>(R.id.tv_filte).text.toString())
        assertEquals(mapOf("title" to "职业技能在线课程需求上升", "link" to "<p>成人学习者更关注可落地的职业技能。</p>"),
            tap(head.row(0)).extras())

        val laws = recycler(page(zx, 2))
        shows(laws, "中华人民共和国公司法", "发布日期：2023-12-29")
        val law = open(tap(laws.row(0)), CyFlFgActivity::class.java)
        assertEquals(2, law.intent.getIntExtra("type", 0))
        assertEquals("CL1", law.intent.getStringExtra("typeCode"))
        waitUntil("law sections") { texts(law.window.decorView).contains("第一章 总则") }
        assertTrue(texts(law.window.decorView).containsAll(listOf("中华人民共和国公司法", "实施日期：2024-07-01")))
        assertEquals("CL1", field("jynews/getLawDetail", "parentId"))

        shows(recycler(page(zx, 3)), "促进个体工商户发展条例", "来源：国务院")
        val policyRoot = page(zx, 4)
        val policy = recycler(policyRoot)
        shows(policy, "创业担保贷款政策解读", "来源：政策解读", "大学生创业税费减免指南", "来源：政策解读")
        val p2 = open(tap(policy.row(1)), WebLinkActivity::class.java)
        assertEquals(mapOf("title" to "大学生创业税费减免指南", "link" to "p2", "url" to "jynews/policyContent"), p2.intent.extras())
        html(p2, "毕业年度内高校毕业生")
        // Paging the policy page is the last step; no check follows it.
        nextPage(policyRoot, "jynews/getPolicy")
    }

    /** Job 29: innovation cases with the industry filter, paged, into AlDetailActivity. */
    @Test
    fun innovationCases() {
        val aljx = entry(R.id.tv_aljx, AljxActivity::class.java)
        val root = page(aljx, 0)
        val cases = recycler(root)
        assertTrue(rows(cases, 4).containsAll(listOf("社区轻食店如何做到月月盈利", "餐饮服务", "小众徒步路线带来的创业机会")))
        // An empty Trader field means no industry filter.
        assertEquals("", field("cycase/innovateCase", "Trader"))
        filter(root.findViewById(R.id.tv_filte), "电子商务")
        shows(cases, "两个大学生把家乡特产做成爆款", "电子商务")
        assertEquals("电子商务", field("cycase/innovateCase", "Trader"))
        nextPage(root, "cycase/innovateCase")
        assertEquals("电子商务", field("cycase/innovateCase", "Trader"))

        val asked = stub.received("cycase/selectCase").size
        val detail = open(tap(cases.row(0)), AlDetailActivity::class.java)
        assertEquals(mapOf("title" to "两个大学生把家乡特产做成爆款", "link" to "102", "url" to "cycase/selectCase"), detail.intent.extras())
        html(detail, "找准包装与故事")
        assertEquals(asked + 1, stub.received("cycase/selectCase").size)

        filter(root.findViewById(R.id.tv_filte), "全部")
        // Choosing the all-industries entry sends an empty Trader again and restarts at page 1.
        waitUntil("all categories, page 1") { field("cycase/innovateCase", "Trader") == "" && field("cycase/innovateCase", "page") == "1" }
        // The second page of this screen pages through the innovateElite endpoint.
        nextPage(page(aljx, 1), "cycase/innovateElite")
    }

    /** Job 30: the registration guide (keyword certificate) into GszcdjDetaillActivity, and its static tab. */
    @Test
    fun companyRegistration() {
        val cx = entry(R.id.tv_cxgh, CxghActivity::class.java)
        assertEquals(listOf("工商注册登记", "企业纳税指南"), tabs(cx))
        // The first page holds its own tab layout and pager, so page() is applied to it a second
        // time to reach the licence list.
        val group = page(cx, 0)
        assertEquals(listOf("我要执照", "三分钟了解登记"), texts(group.findViewById(R.id.xTabLayout)))
        val licence = page(group, 0)
        val list = recycler(licence)
        assertEquals(listOf("◆ 有限责任公司设立登记流程", "市场监管", "◆ 个体工商户注册登记所需材料", "市场监管",
            "◆ 营业执照办理常见问题", "市场监管"), rows(list, 3))
        // The registration list is requested with the keyword certificate.
        assertEquals("certificate", field("cyexperience/ICRegister", "keyword"))
        val detail = open(tap(list.row(1)), GszcdjDetaillActivity::class.java)
        assertEquals(mapOf("title" to "个体工商户注册登记所需材料", "link" to "<p>经营者身份证明、经营场所证明及登记申请书。</p>"),
            detail.intent.extras())
        html(detail, "经营者身份证明")
        // The third row's body is checked as raw markup, so html() here matches tags as well as
        // text.
        html(open(tap(list.row(2)), GszcdjDetaillActivity::class.java), "<p><span><strong>住所</strong>")
        nextPage(licence, "cyexperience/ICRegister")

        // The second inner tab shows its title without any request being checked.
        assertTrue(texts(page(group, 1)).contains("三分钟了解登记"))
    }

    /** Job 31: a tax tile (on the tab, or in SwFragment after the calendar) into SwActivity, its filter, AlDetailActivity. */
    @Test
    fun taxGuide() {
        val tab = tab(2, main()).second
        val tile = tap(recycler(tab).row(3))
        assertEquals("2", tile.extras()["position"])
        val invoices = open(tile, SwActivity::class.java)
        shows(recycler(invoices.window.decorView), "◆ 首次领用发票需要准备什么")
        assertEquals("发票领用", invoices.text(R.id.tv_filte))

        val cx = open(tap(tab.findViewById(R.id.tv_cxgh)), CxghActivity::class.java)
        val sw = open(tap(recycler(page(cx, 1)).row(1)), SwActivity::class.java)
        assertEquals(mapOf("title" to "税务登记", "position" to "0"), sw.intent.extras())
        val list = recycler(sw.window.decorView)
        shows(list, "◆ 新办企业如何办理税务登记")
        // Without a filter, the request sends the first item's name as ChildName; the filter
        // replaces it and relabels tv_filte.
        assertEquals("设立登记", field("cyexperience/getTaxTitle", "ChildName"))
        filter(sw.findViewById(R.id.tv_filte), "变更登记")
        shows(list, "◆ 企业信息变更后如何办理变更登记")
        assertEquals("变更登记", field("cyexperience/getTaxTitle", "ChildName"))
        assertEquals("变更登记", sw.text(R.id.tv_filte))

        val detail = open(tap(list.row(0)), AlDetailActivity::class.java)
        // Here link repeats the title, which the detail screen sends to the getContentText
        // endpoint.
        assertEquals(mapOf("title" to "企业信息变更后如何办理变更登记", "link" to "企业信息变更后如何办理变更登记",
            "url" to "cyexperience/getContentText"), detail.intent.extras())
        html(detail, "同步变更税务登记信息")
    }

    /** Job 32: the tax calendar (Year 2017): month 1 first, the next month loads when snapped to. */
    @Test
    fun taxCalendar() {
        val cx = entry(R.id.tv_cxgh, CxghActivity::class.java)
        val cal = open(tap(recycler(page(cx, 1)).row(0)), NsrlActivity::class.java)
        val months = recycler(cal.window.decorView)
        // Calendar texts join a label and a value with two tab characters.
        waitUntil("month 1") { texts(months).contains("税种\t\t个人所得税") }
        assertTrue(texts(months).containsAll(listOf("1", "征期\t\t1日至16日", "备注\t\t申报上月或上季度税款")))
        assertEquals("1", field("cyexperience/taxesDate", "Month"))
        // Month starts at 1 and Year is always 2017 in these requests.
        assertEquals("2017", field("cyexperience/taxesDate", "Year"))
        months.scrollBy(40, 0) // a swipe drags the page before it flings
        months.fling(8000, 0)
        waitUntil("month 2") { texts(months).contains("备注\t\t遇春节假期顺延") }
        assertEquals("2", field("cyexperience/taxesDate", "Month"))
        // A drag after the fling moves on again and must request month 3.
        TestSupport.drag(months)
        waitUntil("month 3") { field("cyexperience/taxesDate", "Month") == "3" }
    }

    /** Job 33: investment events, filtered by the chosen industry and paged; rows open nothing. */
    @Test
    fun investmentEvents() {
        val cyb = entry(R.id.tv_cyb, CybActivity::class.java)
        assertEquals(listOf("创投事件", "创业家", "小败局"), tabs(cyb))
        val root = page(cyb, 0)
        val events = recycler(root)
        assertTrue(rows(events, 4).containsAll(listOf("晓行科技", "天使轮 数百万人民币", "芯动智能")))
        // With no industry chosen, the events are requested with an empty industry.
        assertEquals("", field("cyzone/listEvents", "industry"))
        // The filter is used only after the industry list request has reached the server.
        waitUntil("industries") { stub.received("cyzone/listIndustry").isNotEmpty() }
        filter(root.findViewById(R.id.tv_filte), "在线教育")
        shows(events, "远见教育", "A轮 数千万人民币", "某教育产业基金", "2024-03-18")
        assertEquals("在线教育", field("cyzone/listEvents", "industry"))
        nextPage(root, "cyzone/listEvents")
        assertEquals("在线教育", field("cyzone/listEvents", "industry"))
        events.row(0).performClick()
        // Clicking an event row starts no activity, so the queue of started intents is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** Job 34: entrepreneur stories (BITypeCode 1) and failure cases (2), paged, into CybDetailActivity. */
    @Test
    fun storiesAndFailures() {
        val cyb = entry(R.id.tv_cyb, CybActivity::class.java)
        val stories = recycler(page(cyb, 1))
        shows(stories, "从摆地摊到连锁品牌的十年", "来源：创业家", "95后女孩的宠物用品生意", "来源：创业家")
        val asked = stub.received("cyzone/selectBusInfo").size
        val detail = open(tap(stories.row(1)), CybDetailActivity::class.java)
        assertEquals(mapOf("title" to "95后女孩的宠物用品生意", "link" to "302", "url" to "cyzone/selectBusInfo"), detail.intent.extras())
        html(detail, "从自己的需求出发")
        // The detail request sends the row's link, 302, as BIid.
        assertEquals("302", field("cyzone/selectBusInfo", "BIid"))
        assertEquals(asked + 1, stub.received("cyzone/selectBusInfo").size)

        val failRoot = page(cyb, 2)
        shows(recycler(failRoot), "盲目扩张拖垮了一家网红餐厅", "来源：小败局", "没有验证需求的智能硬件项目", "来源：小败局")
        nextPage(failRoot, "cyzone/listBusInfo")
        // The failures page asks for BITypeCode 2, where the stories page uses 1.
        assertEquals("2", field("cyzone/listBusInfo", "BITypeCode"))
    }
}
