/*
 * Drives the registration screen; every click reaches onClick, which closes the screen, opens the
 * agreement page, requests a phone code or submits the form. Both network actions first check
 * their fields with access and stop when it returns null. They then hand a UserApi call to
 * launchNet with a RequestCallback, whose handleData reacts to the returned data. A successful
 * registration finishes the activity.
 */
package com.valdevik.joblib.main.activity.login

import android.graphics.Paint
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.bean.RegisterBean
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.CommonUtils
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.main.activity.WebLinkActivity

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity:BaseActivity() {
    // Built lazily from the shared Retrofit instance, so the UserApi proxy is created at most once
    // per activity instance.
    private val api by lazy { RetrofitClient.getInstance().create(UserApi::class.java) }
    override fun getContentView(): Int = R.layout.activity_register
    /**
     * 获取验证码
     */
    private fun requestPhoneCode() {
        // Only the phone field is checked here, because sending a code needs nothing else from the
        // form.
        if (etPhone.text.toString().access(getString(R.string.hint_input_phone)) == null) {
            return
        }
        launchNet(api.getPhoneCodeAsync(etPhone.text.toString()), object : RequestCallback<String>() {
            override fun handleData(data: String) {
                ToastUtils.showShort(getString(R.string.send_success))
                // The countdown on tvGetCode starts only after the code request has returned data,
                // and it uses the get_code text.
                CommonUtils.startTimer(tvGetCode,getString(R.string.get_code))

            }
        })
    }
    // Checks run in form order and stop at the first failure, so one click shows at most one hint,
    // and the empty-field checks come before the length and match rules. For example, a password
    // of 5 characters passes access but then shows tips_pwd_min_6 before the two passwords are
    // ever compared.
    private fun submitRegister() {
        if (etAccount.text.toString().access(getString(R.string.hint_input_account)) == null) {
            return
        }
        if (etPhone.text.toString().access(getString(R.string.hint_input_phone)) == null) {
            return
        }
        if (etCode.text.toString().access(getString(R.string.hint_input_code)) == null) {
            return
        }
        if (etPwd.text.toString().access(getString(R.string.hint_input_pwd)) == null) {
            return
        }
        if (etPwd2.text.toString().access(getString(R.string.hint_confirm_password)) == null) {
            return
        }
        if (etPwd.text.toString().length < 6) {
            ToastUtils.showShort(getString(R.string.tips_pwd_min_6))
            return
        }
        if (etPwd.text.toString() != etPwd2.text.toString()) {
            ToastUtils.showShort(getString(R.string.tips_two_pwd_diff))
            return
        }
        // Fields are read again at submit time; etPwd2 is used only for the local match check and
        // is not sent.
        launchNet(api.registerAsync(
                etAccount.text.toString(), etPhone.text.toString(),
                etCode.text.toString(), etPwd.text.toString()
        ), object : RequestCallback<RegisterBean.Data>(dialog = dialog(getString(R.string.dialog_register_loading))) {
            override fun handleData(data: RegisterBean.Data) {
                ToastUtils.showShort(getString(R.string.register_success))
                finish()
            }
        })
    }
    // Assigning flags replaces the paint's earlier flags, which is why anti-aliasing is switched
    // back on afterwards.
    override fun setListener(){
        imgClose.setOnClickListener(this)
        tvGetCode.setOnClickListener(this)
        btRegister.setOnClickListener(this)

        tv_service.setOnClickListener(this)
        tv_service.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_service.paint.isAntiAlias = true
    }
    override fun onClick(v: View) {
        // The base handler runs first, then the view id picks the action; ids not listed here do
        // nothing.
        super.onClick(v)
        when (v.id) {
            R.id.tv_service -> WebLinkActivity.startWithLink(getActivity(), "\u7528\u6237\u534f\u8bae", "http://www.host.example/agreement.html")
            R.id.imgClose -> finish()
            R.id.tvGetCode -> requestPhoneCode()
            R.id.btRegister -> submitRegister()
        }
    }
}
