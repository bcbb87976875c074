package com.valdevik.joblib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valdevik.joblib.core.base.BaseListFragment
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.valdevik.joblib.main.activity.login.SplashActivity
import com.valdevik.joblib.stub.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Test helpers: the backend's stand-in, waiting on the main looper, reading and tapping a screen. */
object TestSupport {

    /** A screen tall enough to lay out every row of the longer lists. */
    const val TALL = "w400dp-h3000dp"

    /** Starts the server stand-in once per JVM on the port that the build reserved for it. */
    fun server(): StubServer {
        if (server == null) server = StubServer.start(Integer.getInteger("joblib.stubPort", 0))
        return server!!
    }

    private var server: StubServer? = null

    /** A field of the last request the stand-in received on [path]. */
    fun field(path: String, name: String): String = server().received(path).last().get(name).asString

    /** Runs the main looper, letting real time pass for the network, until [done] holds. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Starts [intent]'s activity, which must be of [type], as the system would. */
    fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertTrue("expected ${type.simpleName}, got $intent", intent?.component?.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits for the activity that [from] started last, and starts it as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil(type.simpleName) { app.peekNextStartedActivity() != null }
        return open(app.nextStartedActivity, type)
    }

    /** Taps [v] and returns the intent it started. */
    fun tap(v: View): Intent {
        v.performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
    }

    fun Intent.extras() = extras!!.keySet().associateWith { extras!!.get(it).toString() }

    /** The app's first screen, once its delay has passed and it has handed over. */
    fun splash(): SplashActivity {
        val splash = start(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(splash.isFinishing)
        return splash
    }

    /** Fills [login] and taps tvLogin; returns the screen once it is answered. */
    fun logIn(account: String = "demo", pwd: String = "123456", login: LoginActivity = start(LoginActivity::class.java)): LoginActivity {
        ShadowToast.reset()
        login.findViewById<EditText>(R.id.etAccount).setText(account)
        login.findViewById<EditText>(R.id.etPwd).setText(pwd)
        login.findViewById<View>(R.id.tvLogin).performClick()
        waitUntil("login answer") { toast() != null }
        return login
    }

    /** The main screen, logged in as demo on LoginActivity. */
    fun main(): MainActivity = next(logIn(), MainActivity::class.java)

    /** Taps bottom tab [i] of [main] (by default one started on the stored session); returns it and the tab's view. */
    fun tab(i: Int, main: MainActivity = start(MainActivity::class.java)): Pair<MainActivity, View> {
        main.findViewById<ViewGroup>(R.id.mBottomView).getChildAt(i).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        return main to (pager.adapter as FragmentPagerAdapter).getItem(i).requireView()
    }

    /** The shown page [i] of the pager under [root], after tapping its tab. */
    fun page(root: View, i: Int): View {
        ((root.findViewById<XTabLayout>(R.id.xTabLayout).getChildAt(0) as ViewGroup).getChildAt(i)).performClick()
        val pager = root.findViewById<ViewPager>(R.id.mViewPager)
        waitUntil("tab $i") { pager.currentItem == i }
        val f = (pager.adapter as FragmentPagerAdapter).getItem(i)
        waitUntil("page $i") { f.view != null }
        return f.requireView()
    }

    fun page(a: Activity, i: Int) = page(a.window.decorView, i)

    fun recycler(v: View): RecyclerView = v.findViewById(R.id.mRecyclerView)

    /** The item view of adapter position [i], laid out. */
    fun RecyclerView.row(i: Int): View {
        waitUntil("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Waits until the list has [n] rows laid out and returns their texts. */
    fun rows(rv: RecyclerView, n: Int): List<String> {
        waitUntil("$n rows") { rv.findViewHolderForAdapterPosition(n - 1) != null }
        return texts(rv)
    }

    /** Loads more in the list fragment of [root], as its pull-up does, and waits for page 2 of [path]. */
    fun nextPage(root: View, path: String) {
        val before = server().received(path).size
        FragmentManager.findFragment<BaseListFragment>(root).onLoadMore(root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout))
        waitUntil("page 2 of $path") { server().received(path).drop(before).any { it.get("page").asString == "2" } }
    }

    /** The texts and hints of the shown views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" })
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The first shown view under [v] whose text, trimmed, is [text]. */
    fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString().trim() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits for the view showing [text] under [root], then taps it (or the nearest parent that takes taps, as a list row). */
    fun tap(root: View, text: String) {
        waitUntil("\"$text\" in ${texts(root)}") { find(root, text) != null }
        var v = find(root, text)!!
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The "more" link of the section headed [title]. */
    fun more(root: View, title: String): View = (find(root, title)!!.parent as View).findViewById(R.id.tv_more)

    /** Taps the filter [label] and then [choice] in the popup it shows. */
    fun filter(label: View, choice: String) {
        label.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, choice)
    }

    /** What the screen's WebView was given as HTML (loadData would take it as URL-encoded). */
    fun web(a: Activity): String = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data ?: ""

    /** Drags the pages of [rv] slowly left by 80% of a page, near its foot, holds still and lets go, so it snaps without a fling. */
    fun drag(rv: RecyclerView) {
        val y = rv.height * 0.95f
        var t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0).also { t += 100 })
        touch(MotionEvent.ACTION_DOWN, rv.width * 0.9f)
        (1..8).forEach { touch(MotionEvent.ACTION_MOVE, rv.width * (0.9f - it * 0.1f)) }
        repeat(4) { touch(MotionEvent.ACTION_MOVE, rv.width * 0.1f) }
        touch(MotionEvent.ACTION_UP, rv.width * 0.1f)
    }

    /** Waits until the screen's WebView is given HTML holding [text]. */
    fun html(a: Activity, text: String) = waitUntil(text) { web(a).contains(text) }

    /** ToastUtils writes the text into the toast's view, not through Toast.setText. */
    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
