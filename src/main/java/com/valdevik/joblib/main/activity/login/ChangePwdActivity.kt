/*
 * Changes the user's password. setListener sets the toolbar title and wires btConfirm to
 * submitChangePwd. That method checks the three fields locally, then hands a changePwdAsync call
 * to launchNet. On the callback's result it shows a toast and finishes the screen.
 */
package com.valdevik.joblib.main.activity.login

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_change_pwd.*

class ChangePwdActivity : BaseActivity() {

    // The UserApi service is built from the shared Retrofit instance on first use, not when the
    // activity is created.
    private val api by lazy { RetrofitClient.instance.create(UserApi::class.java) }


    override fun getContentView(): Int {
        return R.layout.activity_change_pwd
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun setListener() {

        setToolbar(getString(R.string.change_pwd), true)

        btConfirm.setOnClickListener {
            submitChangePwd()
        }
    }


    //修改密码
    private fun submitChangePwd() {


        // Each access result only serves as a null gate: when it yields null the method returns
        // before any later check or request.
        et_old_pwd.text.toString().access(getString(R.string.hint_input_pwd)) ?: return

        et_new_pwd.text.toString().access(getString(R.string.hint_input_pwd)) ?: return

        et_new2_pwd.text.toString().access(getString(R.string.hint_confirm_password)) ?: return

        // Only the new password is length-checked. For example, 12345 is rejected while 123456
        // passes.
        if (et_new_pwd.text.toString().length < 6) {

            ToastUtils.showShort(getString(R.string.tips_pwd_min_6))

            return
        }

        if ((et_new_pwd.text.toString() != et_new2_pwd.text.toString())) {

            ToastUtils.showShort(getString(R.string.tips_two_pwd_diff))

            return
        }

        // Only the old and new passwords are sent. The confirmation field is compared above and
        // never leaves the screen.
        launchNet(
            api.changePwdAsync(
                password = et_old_pwd.text.toString(),
                newpassword = et_new_pwd.text.toString()
            ),
            object : RequestCallback<String>(
                dialog = dialog(getString(R.string.dialog_reset_loading))
            ) {
                override fun handleData(result: String) {
                    ToastUtils.showShort(getString(R.string.change_success))
                    finish()

                }
            })


    }
}
