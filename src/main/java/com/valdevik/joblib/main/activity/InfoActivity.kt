/*
 * Lets the user view and edit a profile form through two HomeApi calls. initData fetches the
 * profile and fills the fields. Both buttons call saveInfo, which builds a JSON string, posts it
 * and closes the screen once the callback receives a result. Both requests go through launchNet
 * with the activity's scope.
 */
package com.valdevik.joblib.main.activity

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.api.HomeApi
import com.valdevik.joblib.bean.InfoBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_info.*
import org.json.JSONObject

class InfoActivity : BaseActivity() {
    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override fun getContentView()= R.layout.activity_info

    override fun initData() {
        // Ten fields are filled. The phone field takes the locally stored account instead of a
        // value from the response.
        launchNet(this,api.selectUserInfoAsync(),object : RequestCallback<InfoBean>(){
            override fun handleData(result: InfoBean) {
                et_nickname.setText(result.username)
                et_sex.setText(result.sex)
                et_phone.setText(UserPrefs.account)
                et_school.setText(result.collegename)
                et_yuan.setText(result.department)
                et_zhuanye.setText(result.major)
                et_rxsj.setText(result.startYear)
                et_qq.setText(result.qq)
                et_wechat.setText(result.weChat)
                et_email.setText(result.email)
            }

        },getScope())
    }

    override fun initView() {
        setToolbar("个人信息",true)
    }

    override fun setListener() {
        tv_commit.setOnClickListener {
            saveInfo(false)
        }
        tv_reset.setOnClickListener {
            saveInfo(true)
        }
    }


    override fun hasToolbar()=true

    /**
     * With reset true, every key is sent as an empty string, clearing the profile. Otherwise the
     * editable fields are read as typed. The school and phone fields are shown but never sent.
     * Province, Birthday, Constellation and Homeaddress go out empty in both branches.
     */
    private fun saveInfo(reset: Boolean) {
        val jsonObject = JSONObject()
        if (reset){
            jsonObject.put("username", "")
            jsonObject.put("sex", "")
            jsonObject.put("department", "")
            jsonObject.put("major", "")
            jsonObject.put("startYear", "")
            // These keys keep their exact spelling and case, which differs from the InfoBean
            // properties read in initData, such as qq and weChat.
            jsonObject.put("QQ", "")
            jsonObject.put("WeChat", "")
            jsonObject.put("email", "")
            jsonObject.put("province", "")
            jsonObject.put("Birthday","")
            jsonObject.put("Constellation", "")
            jsonObject.put("Homeaddress","")

        }else{
            jsonObject.put("username", et_nickname.text.toString())
            jsonObject.put("sex", et_sex.text.toString())
            jsonObject.put("department", et_yuan.text.toString())
            jsonObject.put("major", et_zhuanye.text.toString())
            jsonObject.put("startYear", et_rxsj.text.toString())
            jsonObject.put("QQ", et_qq.text.toString())
            jsonObject.put("WeChat", et_wechat.text.toString())
            jsonObject.put("email", et_email.text.toString())
            jsonObject.put("province", "")
            jsonObject.put("Birthday","")
            jsonObject.put("Constellation", "")
            jsonObject.put("Homeaddress","")
        }
        // the first two parameters keep their defaults
        launchNet(this,api.updateUserInfoAsync(data = jsonObject.toString()),object : RequestCallback<String>(){
            // The same handler closes the screen after both a save and a reset.
            override fun handleData(result: String) {
                ToastUtils.showShort("修改成功")
                finish()
            }
        },getScope())


    }
}
