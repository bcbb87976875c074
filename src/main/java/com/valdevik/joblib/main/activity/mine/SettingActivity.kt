/*
 * Settings screen that shows a version label and routes taps to info, phone-change,
 * password-change and logout. The info and phone rows are wired in initView, while the logout
 * button and password row are wired in setListener. Logout clears the stored session and ends on
 * the login screen.
 */
package com.valdevik.joblib.main.activity.mine

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.utils.CommonUtils
import com.valdevik.joblib.main.MainActivity
import com.valdevik.joblib.main.activity.ChangePhoneActivity
import com.valdevik.joblib.main.activity.InfoActivity
import com.valdevik.joblib.main.activity.login.ChangePwdActivity
import com.valdevik.joblib.main.activity.login.LoginActivity
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun hasToolbar() = true
    override fun getContentView(): Int = R.layout.activity_setting

    override fun initView() {
        setToolbar(getString(R.string.setting), true)
        // The label is built from getVersionCode, so it reads v12 when that call returns 12.
        findViewById<TextView>(R.id.tv_version_number).text = "v" + CommonUtils.getVersionCode(activity)
        findViewById<LinearLayout>(R.id.ll_info).setOnClickListener {
            //信息
            startActivity<InfoActivity>()
        }
        findViewById<LinearLayout>(R.id.ll_change_phone).setOnClickListener {
            //修改手机号
            startActivity<ChangePhoneActivity>()
        }
    }

    override fun setListener() {
        findViewById<Button>(R.id.bt_log_out).setOnClickListener {
            //退出登录：关闭首页并跳转登录页
            ActivityUtils.finishActivity(MainActivity::class.java)
            // The session is cleared before LoginActivity starts, so the login screen already sees
            // the user as logged out.
            UserPrefs.apply {
                isLoggedIn = false
                token = ""
            }
            startActivity<LoginActivity>()
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_change_pwd).setOnClickListener {
            //修改密码
            startActivity(Intent(activity, ChangePwdActivity::class.java))
        }

    }
}
