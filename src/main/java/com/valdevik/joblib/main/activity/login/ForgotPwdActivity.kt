/*
 * Resets a forgotten password using a phone verification code. The close, get-code and confirm
 * views all report to onClick, which dispatches by view id. Requesting a code needs only a phone
 * number; on the callback's result it shows a toast and passes tvGetCode to
 * CommonUtils.startTimer. Submitting checks five fields with access, requires a password of at
 * least six characters that matches its confirmation, then sends account, phone, code and
 * password.
 */
package com.valdevik.joblib.main.activity.login

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.CommonUtils
import kotlinx.android.synthetic.main.activity_forgot_pwd.*

class ForgotPwdActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.instance.create(UserApi::class.java) }

    // super.onClick runs first so BaseActivity still sees every click. Ids not listed in the when
    // have no effect here.
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

            R.id.imgClose -> {
                finish()
            }

            R.id.tvGetCode -> {
                sendPhoneCode()
            }

            R.id.tvConfirm -> {
                submitReset()
            }
        }
    }


    override fun getContentView(): Int {
        return R.layout.activity_forgot_pwd
    }

    override fun setListener() {
        imgClose.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)

    }


    private fun submitReset() {

        // Fields are gated in screen order, so an empty account stops the reset before the phone
        // or code is looked at.
        etAccount.text.toString().access(getString(R.string.hint_input_account)) ?: return

        etPhone.text.toString().access(getString(R.string.hint_input_phone)) ?: return

        etCode.text.toString().access(getString(R.string.hint_input_code)) ?: return

        etPwd.text.toString().access(getString(R.string.hint_input_pwd)) ?: return

        etPwd2.text.toString().access(getString(R.string.hint_confirm_password)) ?: return

        if (etPwd.text.toString().length < 6) {

            ToastUtils.showShort(getString(R.string.tips_pwd_min_6))

            return
        }

        // Matching is checked after length. A short password such as 123 that also differs from
        // its confirmation gets only the length message.
        if ((etPwd.text.toString() != etPwd2.text.toString())) {

            ToastUtils.showShort(getString(R.string.tips_two_pwd_diff))

            return
        }

        // The confirmation password is not sent; it is only compared above.
        launchNet(api.forgotPwdAsync(
            account = etAccount.text.toString(),
            phone = etPhone.text.toString(),
            code = etCode.text.toString(),
            password = etPwd.text.toString()
        ), object : RequestCallback<String>(
            dialog = dialog(getString(R.string.dialog_register_loading))
        ) {
            override fun handleData(result: String) {
                ToastUtils.showShort(getString(R.string.change_success))
                finish()

            }
        })
    }

    private fun sendPhoneCode() {

        etPhone.text.toString().access(getString(R.string.hint_input_phone)) ?: return

        // Unlike submitReset, this request passes no loading dialog to the callback.
        launchNet(api.getPhoneCodeAsync(etPhone.text.toString()),
            object : RequestCallback<String>() {
                override fun handleData(result: String) {

                    ToastUtils.showShort(getString(R.string.send_success))
                    // The timer starts only inside handleData, after the code request returns a
                    // result.
                    CommonUtils.startTimer(tvGetCode, getString(R.string.get_code))
                }
            })

    }
}
