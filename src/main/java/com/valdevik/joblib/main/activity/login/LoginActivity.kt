/*
 * Signs a user in with account and password. onClick dispatches the register, forgot-password,
 * login and close views by id. Register and forgot-password start their own activities and leave
 * this one on the stack. login gates both fields with access, then passes loginAsync to launchNet
 * with a loading dialog. The callback stores the returned UserBean fields in UserPrefs, opens
 * MainActivity and closes this screen.
 */
package com.valdevik.joblib.main.activity.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.bean.UserBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.main.MainActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.instance.create(UserApi::class.java) }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {

            R.id.tvRegister -> {
                startActivity(Intent(this, RegisterActivity::class.java))
            }

            R.id.tvForgotPwd -> {
                startActivity(Intent(this, ForgotPwdActivity::class.java))
            }

            R.id.tvLogin -> {
                login()
            }

            R.id.close -> {
                finish()
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    override fun setListener() {
        tvRegister.setOnClickListener(this)
        tvForgotPwd.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        close.setOnClickListener(this)
    }


    private fun login() {

        etAccount.text.toString().access(
            getString(R.string.hint_input_account)
        ) ?: return

        etPwd.text.toString().access(
            getString(R.string.hint_input_pwd)
        ) ?: return

        // The literal "1" goes positionally as the first loginAsync argument, ahead of the named
        // account and password.
        launchNet(api.loginAsync(
            "1", account = etAccount.text.toString(), password = etPwd.text.toString()
        ), object : RequestCallback<UserBean>(
            dialog = dialog(getString(R.string.dialog_login_loading))
        ) {
            override fun handleData(result: UserBean) {
                ToastUtils.showShort(getString(R.string.tips_login_success))

                // The token, account, phone and school are written before isLoggedIn is set true.
                // Code that reads the flag after this point finds those fields already filled.
                UserPrefs.token = result.token

                UserPrefs.account = result.account

                UserPrefs.phone = result.phone

                // UserPrefs.school is filled from the bean's collegename field.
                UserPrefs.school = result.collegename

                UserPrefs.isLoggedIn = true


                startActivity<MainActivity>()

                // Finishing after starting MainActivity takes the login screen off the back stack,
                // so back from the main screen does not return here.
                finish()
            }
        })
    }
}
