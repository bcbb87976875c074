/*
 * Moves an account to a new phone number. sendCode requests a verification code for the current
 * number, and submitChange sends the current number, that code and the new number together. Every
 * field goes through access first, and a null result ends the method before any request is made.
 */
package com.valdevik.joblib.main.activity

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.UserApi
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.access
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.CommonUtils
import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(UserApi::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_change_phone
    }

    override fun initView() {
        super.initView()
        setToolbar("修改手机号", true)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun setListener() {
        tvGetCode.setOnClickListener { sendCode() }
        tvConfirm.setOnClickListener { submitChange() }
    }

    private fun sendCode() {
        etPhone.text.toString().access(getString(R.string.hint_input_phone)) ?: return
        launchNet(api.getPhoneCodeAsync(etPhone.text.toString()), object : RequestCallback<String>() {
            override fun handleData(result: String) {
                ToastUtils.showShort(getString(R.string.send_success))
                // The tvGetCode timer starts from handleData, so only once a result has come back,
                // and it is handed the get_code label.
                CommonUtils.startTimer(tvGetCode,getString(R.string.get_code))
            }
        })
    }

    private fun submitChange() {
        // Checks run in field order: current phone, then code, then new phone. The first that
        // yields null ends the method, and later fields are not checked.
        etPhone.text.toString().access(getString(R.string.hint_input_phone)) ?: return
        etCode.text.toString().access(getString(R.string.hint_input_code)) ?: return
        etNewPhone.text.toString().access("请输入新手机号") ?: return
        launchNet(api.updateUserPhoneAsync(phone = etPhone.text.toString(),newPhone = etNewPhone.text.toString(),code = etCode.text.toString()), object : RequestCallback<String>() {
            override fun handleData(result: String) {
                ToastUtils.showShort("修改成功")
                finish()
            }
        }, scope)
    }

}
