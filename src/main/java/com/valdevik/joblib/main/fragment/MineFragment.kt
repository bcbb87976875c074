/*
 * Shows the signed-in user's name and account and sends taps on its rows to the feedback, about,
 * settings and app-market pages. Every time the fragment resumes while logged in, it fetches user
 * info through HomeApi and fills the name from the response and the account from UserPrefs.
 * Feedback and settings go through openPage with the login check on, so a logged-out user is sent
 * to LoginActivity instead; About opens without that check.
 */
package com.valdevik.joblib.main.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.InfoBean
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseFragment
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.main.activity.login.LoginActivity
import com.valdevik.joblib.main.activity.mine.AboutActivity
import com.valdevik.joblib.main.activity.mine.FeedbackActivity
import com.valdevik.joblib.main.activity.mine.SettingActivity
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 *
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int
        = R.layout.fragment_mine

    override fun initView() {
        StatusBarUtil.setPadding(mContext, ll_mine_user)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not once at creation, means returning from login or settings shows
        // current data; when logged out, the fields keep whatever text they already had.
        if (UserPrefs.isLoggedIn) {
            loadUserInfo()
        }
    }

    private fun loadUserInfo() {
        // The request runs under the fragment's scope; only the success path is overridden, so
        // errors fall to RequestCallback's own handling.
        launchNet(RetrofitClient.getInstance().create(HomeApi::class.java).selectUserInfoAsync(), object : RequestCallback<InfoBean>(){
            override fun handleData(result: InfoBean) {
                tv_name.text = result.username
                // The account comes from local prefs, not from the response, so it shows even if
                // the server leaves it out.
                tv_account.text = UserPrefs.account
            }
        }, scope)
    }

    override fun setListener() {
        tv_feedback.setOnClickListener {
            openPage(true, FeedbackActivity::class.java)
        }
        tv_about_us.setOnClickListener {
            openPage(false, AboutActivity::class.java)
        }
        tv_setting.setOnClickListener {
            openPage(true, SettingActivity::class.java)
        }
        tv_to_score.setOnClickListener {
            openAppMarket()
        }
    }

    // isLoginPage marks a target that needs a session; when it is false, clz opens whatever the
    // login state.
    private fun openPage(isLoginPage: Boolean, clz: Class<*>) {
        if (isLoginPage && !UserPrefs.isLoggedIn) {
            startActivity(Intent(activity, LoginActivity::class.java))
        } else {
            startActivity(Intent(mContext, clz))
        }
    }

    /**
     * 跳转应用市场
     */
    private fun openAppMarket() {
        try {
            val uri: Uri = Uri.parse("market://details?id=" + mContext.applicationContext.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK opens the market in its own task rather than on top of this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort("找不到对应的应用市场")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
