/*
 * Declares the Retrofit endpoints for account actions: login, registration, verification codes,
 * password and phone changes, and feedback. Each one posts a form-encoded body and returns a
 * Deferred CommonData to await. Defaults of UserPrefs.token and UserPrefs.account are read at each
 * call, so those calls act for whoever is stored at that moment.
 */
package com.valdevik.joblib.api

import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.bean.RegisterBean
import com.valdevik.joblib.bean.UserBean
import com.valdevik.joblib.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {

    /**
     * A path that starts with a slash, as here, resolves from the host root and drops any path in
     * the Retrofit base URL. A path without one, such as user/forgetPassword.action, resolves
     * under that base path.
     */
    @FormUrlEncoded
    @POST("/user/login.action")
    fun loginAsync(
        @Field("Version") version: String,
        @Field("account") account: String,
        @Field("password") password: String
    ): Deferred<CommonData<UserBean>>

    /**
     * Returns RegisterBean.Data directly inside CommonData, rather than a whole RegisterBean.
     */
    @FormUrlEncoded
    @POST("/user/regist.action")
    fun registerAsync(
        @Field("account") account: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String,
    ): Deferred<CommonData<RegisterBean.Data>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/user/identifyingCode.action")
    fun getPhoneCodeAsync(
        @Field("phone") phone: String
    ): Deferred<CommonData<String>>


    @FormUrlEncoded
    @POST("user/forgetPassword.action")
    fun forgotPwdAsync(
        @Field("account") account: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Deferred<CommonData<String>>

    /**
     * Sends the current phone, the new phone and the code.
     */
    @FormUrlEncoded
    @POST("user/updateUserPhone.action")
    fun updateUserPhoneAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String= UserPrefs.account,
        @Field("phone") phone: String,
        @Field("newPhone") newPhone: String,
        @Field("code") code: String,
    ): Deferred<CommonData<String>>

    @FormUrlEncoded
    @POST("user/updatepwd.action")
    fun changePwdAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String= UserPrefs.account,
        @Field("password") password: String,
        @Field("newpassword") newpassword: String
    ): Deferred<CommonData<String>>


    /**
     * The UserId field carries the account value. ErrType and suggestions are sent as "1" unless
     * the caller overrides them, so content is the only argument a caller must give.
     */
    @FormUrlEncoded
    @POST("errorReport/addFeedback.action")
    fun feedbackAsync(
        @Field("token") token: String =UserPrefs.token,
        @Field("UserId") account: String =UserPrefs.account,
        @Field("ErrType") errorType: String ="1",
        @Field("suggestions") suggestion: String ="1",
        @Field("ErrContent") content: String,
    ): Deferred<CommonData<String>>

}
