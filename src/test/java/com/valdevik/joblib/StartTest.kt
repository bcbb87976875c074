/*
 * Checks the app's start-up under Robolectric. splash() builds SplashActivity, advances 2.5 s of
 * looper time and requires it to finish, then next() builds the activity it handed over to. With
 * no token that is LoginActivity; with a stored token it is MainActivity, whose pager, bottom
 * labels and banners are checked tab by tab. The server is started beforehand so screens that load
 * data can reach it.
 */
package com.valdevik.joblib

import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valdevik.joblib.TestSupport.next
import com.valdevik.joblib.TestSupport.main
import com.valdevik.joblib.TestSupport.splash
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.texts
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: the app's start, as its host runs it (AppContext, then SplashActivity), by the stored token. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun server() {
        TestSupport.server()
    }

    /** The README's start command runs this one and prints the screen it reaches. */
    @Test
    fun startWithoutTokenShowsLogin() {
        val login = next(splash(), LoginActivity::class.java)
        val shown = texts(login.window.decorView)
        println("Screen reached: ${login.javaClass.simpleName}\n" + shown.joinToString("\n"))
        // texts reports an empty EditText by its hint, so the account field shows up as its hint
        // text.
        assertTrue(shown.contains(login.getString(R.string.hint_input_account)))
    }

    @Test
    fun startWithTokenOpensTheFourTabs() {
        // A token that was only stored is enough: start-up opens MainActivity without having it
        // checked first.
        UserPrefs.token = "stored"
        val main = next(splash(), MainActivity::class.java)
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        assertEquals(4, pager.adapter!!.count)
        val labels = texts(main.findViewById(R.id.mBottomView))
        // Labels are looked up by string-resource name, so they match the app's strings in any
        // locale.
        assertEquals(listOf("home", "employment", "entrepreneurship", "me").map {
            main.getString(main.resources.getIdentifier(it, "string", main.packageName))
        }, labels)
        for (tab in 0 until 4) {
            pager.currentItem = tab
            // Idling after setting the item lets the fragment of that page resume and lay out
            // before the check.
            shadowOf(Looper.getMainLooper()).idle()
            val screen = (pager.adapter as FragmentPagerAdapter).getItem(tab)
            assertTrue("tab $tab shows its screen", screen.isResumed && screen.view!!.isShown)
        }
    }

    @Test
    fun bannersOfHomeEmploymentAndEntrepreneurshipShowTheirImages() {
        val main = main()
        for (i in 0..2) {
            val screen = tab(i, main).second
            waitUntil("banner image of tab $i") {
                // ViewPager2 keeps its pages in a RecyclerView at child 0, so the current page's
                // image is found through that holder. The image loads later, hence the wait.
                val pager = screen.findViewById<Banner<*, *>>(R.id.banner)?.viewPager2
                val pages = pager?.getChildAt(0) as RecyclerView?
                (pages?.findViewHolderForAdapterPosition(pager!!.currentItem)?.itemView as ImageView?)?.drawable != null
            }
        }
    }
}
