/*
 * Robolectric tests that drive the account screens by filling fields and tapping views, against
 * the server from TestSupport.server(). Every test starts logged out. Tests that change an account
 * first create a fresh one with newUser, which goes through the app's own UserApi. SMS codes are
 * read back from that server instead of being received. Navigation is checked through next, the
 * shadow application's queue of started activities, and the WebView shadow's last loaded URL.
 */
package com.valdevik.joblib

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.valdevik.joblib.TestSupport.logIn
import com.valdevik.joblib.TestSupport.main
import com.valdevik.joblib.TestSupport.next
import com.valdevik.joblib.TestSupport.start
import com.valdevik.joblib.TestSupport.tab
import com.valdevik.joblib.TestSupport.text
import com.valdevik.joblib.TestSupport.toast
import com.valdevik.joblib.TestSupport.waitUntil
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.ChangePhoneActivity
import com.valdevik.joblib.main.activity.InfoActivity
import com.valdevik.joblib.main.activity.WebLinkActivity
import com.valdevik.joblib.main.activity.login.ChangePwdActivity
import com.valdevik.joblib.main.activity.login.ForgotPwdActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.valdevik.joblib.main.activity.login.RegisterActivity
import com.valdevik.joblib.main.activity.mine.AboutActivity
import com.valdevik.joblib.main.activity.mine.FeedbackActivity
import com.valdevik.joblib.main.activity.mine.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 2-5 and 35-42: the account screens, and code 9 sending the user to login. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter, not a stored value, so every use calls TestSupport.server() again.
     */
    private val server get() = TestSupport.server()

    @Before
    fun reset() {
        // The bare read only makes TestSupport.server() run before each test.
        server
        UserPrefs.isLoggedIn = false
    }

    private fun fill(a: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }

    /**
     * performClick runs the view's click listener at once, on the test thread.
     */
    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** Taps tvGetCode and returns the SMS code the server keeps for [phone]. */
    private fun smsCode(a: Activity, phone: String): String {
        tap(a, R.id.tvGetCode)
        // The code request is asynchronous, so the test polls until the server has stored a code
        // for phone.
        waitUntil("SMS code") { server.code(phone) != null }
        return server.code(phone)!!
    }

    /** A fresh account (registered and logged in through the app's api); its session is stored. */
    private fun newUser(): String = runBlocking {
        val api = RetrofitClient.getInstance().create(UserApi::class.java)
        // nanoTime keeps names unique: "u123456789012" gives phone "139" + "56789012", eleven
        // digits in all.
        val name = "u" + System.nanoTime()
        val phone = "139" + name.takeLast(8)
        // The code must be requested first, so that server.code(phone) has a value for
        // registerAsync.
        api.getPhoneCodeAsync(phone).await()
        api.registerAsync(name, phone, server.code(phone)!!, "pass123").await()
        val user = api.loginAsync("1", name, "pass123").await().data
        // Storing the session as the app does lets later screens treat this user as signed in
        // without the login screen.
        UserPrefs.token = user.token
        UserPrefs.account = name
        UserPrefs.phone = phone
        UserPrefs.isLoggedIn = true
        name
    }

    private fun webViewLoads(from: Activity, link: String) {
        val web = next(from, WebLinkActivity::class.java)
        // Checks only which URL the WebView was asked to load; Robolectric fetches nothing.
        assertEquals(link, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun logInOpensMain() {
        val login = logIn("demo", "123456")
        // isFinishing shows that the login screen closed itself after a successful login.
        assertTrue(login.isFinishing)
        next(login, MainActivity::class.java)
        assertEquals("demo", UserPrefs.account)
        assertTrue(UserPrefs.token.isNotEmpty())
    }

    @Test
    fun logInShowsTheServerRefusal() {
        logIn("nobody", "123456")
        assertEquals("账号不存在", toast())
        // A wrong password must leave the login screen open.
        assertFalse(logIn("demo", "wrong1").isFinishing)
        assertEquals("密码错误", toast())
    }

    @Test
    fun registerWithSmsCode() {
        val login = start(LoginActivity::class.java)
        tap(login, R.id.tvRegister)
        val reg = next(login, RegisterActivity::class.java)
        val name = "r" + System.nanoTime()
        val phone = "137" + name.takeLast(8)
        fill(reg, R.id.etAccount to name, R.id.etPhone to phone)
        // smsCode runs while the pairs are built, so tvGetCode is tapped before any field in this
        // call is filled.
        fill(reg, R.id.etCode to smsCode(reg, phone), R.id.etPwd to "pass123", R.id.etPwd2 to "pass123")
        tap(reg, R.id.btRegister)
        waitUntil("registered") { reg.isFinishing }
        assertTrue(logIn(name, "pass123").isFinishing)
    }

    @Test
    fun resetForgottenPassword() {
        val name = newUser()
        val login = start(LoginActivity::class.java)
        tap(login, R.id.tvForgotPwd)
        val forgot = next(login, ForgotPwdActivity::class.java)
        fill(forgot, R.id.etAccount to name, R.id.etPhone to UserPrefs.phone)
        fill(forgot, R.id.etCode to smsCode(forgot, UserPrefs.phone), R.id.etPwd to "new456", R.id.etPwd2 to "new456")
        tap(forgot, R.id.tvConfirm)
        waitUntil("password reset") { forgot.isFinishing }
        assertTrue(logIn(name, "new456").isFinishing)
    }

    @Test
    fun registerShowsTheUserAgreement() {
        val reg = start(RegisterActivity::class.java)
        tap(reg, R.id.tv_service)
        // peek leaves the intent in the queue, so webViewLoads can still take the same activity
        // through next.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        assertEquals("http://www.host.example/agreement.html", intent.getStringExtra("link"))
        webViewLoads(reg, "http://www.host.example/agreement.html")
    }

    @Test
    fun meTabShowsNameAndAccount() {
        val main = tab(3, main()).first
        // Home's elite rows use tv_name too, so read the Me page's own header.
        val header = main.findViewById<View>(R.id.ll_mine_user)
        // User info arrives asynchronously, so the test polls for the expected name.
        waitUntil("user info") { header.findViewById<TextView>(R.id.tv_name).text.toString() == "演示用户" }
        assertEquals("demo", header.findViewById<TextView>(R.id.tv_account).text.toString())
    }

    @Test
    fun editPersonalInfo() {
        val name = newUser()
        val setting = start(SettingActivity::class.java)
        tap(setting, R.id.ll_info)
        val info = next(setting, InfoActivity::class.java)
        // The wait ends once et_phone shows the new account's name, which means the info has
        // loaded.
        waitUntil("info loaded") { info.text(R.id.et_phone) == name }
        fill(info, R.id.et_nickname to "小王", R.id.et_qq to "12345", R.id.et_email to "w@example.com")
        tap(info, R.id.tv_commit)
        waitUntil("info saved") { info.isFinishing }
        // A new InfoActivity loads from the server again, so the checks cover the saved values,
        // not the fields just typed.
        val again = start(InfoActivity::class.java)
        waitUntil("info reloaded") { again.text(R.id.et_nickname) == "小王" }
        assertEquals(listOf("12345", "w@example.com"), listOf(again.text(R.id.et_qq), again.text(R.id.et_email)))
    }

    @Test
    fun changePhoneWithCode() {
        val name = newUser()
        val setting = start(SettingActivity::class.java)
        tap(setting, R.id.ll_change_phone)
        val change = next(setting, ChangePhoneActivity::class.java)
        // A nanoTime ending in 12345678 gives "13612345678".
        val newPhone = "136" + System.nanoTime().toString().takeLast(8)
        fill(change, R.id.etPhone to UserPrefs.phone)
        fill(change, R.id.etCode to smsCode(change, UserPrefs.phone), R.id.etNewPhone to newPhone)
        tap(change, R.id.tvConfirm)
        waitUntil("phone changed") { change.isFinishing }
        // The phone is checked after a fresh login, so it reflects what the server now holds.
        logIn(name, "pass123")
        assertEquals(newPhone, UserPrefs.phone)
    }

    @Test
    fun changePassword() {
        val name = newUser()
        val setting = start(SettingActivity::class.java)
        tap(setting, R.id.ll_change_pwd)
        val change = next(setting, ChangePwdActivity::class.java)
        fill(change, R.id.et_old_pwd to "pass123", R.id.et_new_pwd to "new789", R.id.et_new2_pwd to "new789")
        tap(change, R.id.btConfirm)
        waitUntil("password changed") { change.isFinishing }
        assertTrue(logIn(name, "new789").isFinishing)
    }

    @Test
    fun sendFeedback() {
        val name = newUser()
        val main = tab(3).first
        tap(main, R.id.tv_feedback)
        val feedback = next(main, FeedbackActivity::class.java)
        fill(feedback, R.id.et_feedback to "视频加载太慢")
        tap(feedback, R.id.btConfirm)
        waitUntil("feedback sent") { feedback.isFinishing }
        // This test's feedback is the last one the server stored; its fields are read as JSON
        // strings.
        val stored = server.feedback().last()
        assertEquals(listOf(name, "视频加载太慢"), listOf(stored["account"].asString, stored["ErrContent"].asString))
    }

    @Test
    fun aboutShowsTheAgreement() {
        val main = tab(3).first
        tap(main, R.id.tv_about_us)
        val about = next(main, AboutActivity::class.java)
        tap(about, R.id.tv_service)
        webViewLoads(about, "http://www.service.example/agreement.html")
    }

    @Test
    fun settingShowsVersionAndLogsOut() {
        newUser()
        val main = tab(3).first
        tap(main, R.id.tv_setting)
        val setting = next(main, SettingActivity::class.java)
        // Read the same way as CommonUtils.getVersionCode, so the label must be "v" followed by
        // this number.
        val version = setting.packageManager.getPackageInfo(setting.packageName, 0).versionCode
        assertEquals("v$version", setting.text(R.id.tv_version_number))
        tap(setting, R.id.bt_log_out)
        // The token is cleared at once on tap, before the login screen is taken from the queue.
        assertEquals("", UserPrefs.token)
        next(setting, LoginActivity::class.java)
    }

    @Test
    fun rateOpensTheMarket() {
        val main = tab(3).first
        tap(main, R.id.tv_to_score)
        // Unlike peek, this takes the intent off the queue.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.valdevik.joblib", intent.dataString)
    }

    @Test
    fun code9SendsTheUserToLogin() {
        // With an expired token the server answers code 9, and the app is expected to open the
        // login screen.
        UserPrefs.token = "expired"
        UserPrefs.account = "demo"
        val feedback = start(FeedbackActivity::class.java)
        fill(feedback, R.id.et_feedback to "hi")
        tap(feedback, R.id.btConfirm)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The reply comes back asynchronously, so the queue is peeked until login appears.
        waitUntil("login opened") { app.peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }
}
