/*
 * Declares the Retrofit endpoints for course videos: related papers, exam news, playback, video
 * detail and course catalogues. All are form-encoded posts that return a Deferred CommonData. Two
 * calls take their endpoint from a @Url argument instead of a fixed path. Retrofit resolves a
 * relative value against the base URL, and a full URL replaces it.
 */
package com.valdevik.joblib.api

import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.bean.RelevantPapersBean
import com.valdevik.joblib.bean.TestInformationBean
import com.valdevik.joblib.bean.VideoDetailBean
import com.valdevik.joblib.bean.VideoPlayBean
import com.valdevik.joblib.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoApi {

    /**
     * page is an Int and limit is a String; both are written into the form as text. token and
     * account have no defaults here.
     */
    @FormUrlEncoded
    @POST("VideoDetail/getExamListByCourseId")
    fun relevantPapersAsync(
        @Field("token") token: String,
        @Field("account") account: String,
        @Field("courseId") courseId: String,
        @Field("page") page: Int,
        @Field("limit") limit: String
    ): Deferred<CommonData<RelevantPapersBean>>

    @FormUrlEncoded
    @POST("VideoDetail/ExamNews")
    fun testInformationAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("courseId") courseId: String
    ): Deferred<CommonData<TestInformationBean>>

    /**
     * Posts couresId and courseId as two separate fields, each filled from its own argument, so
     * the caller must supply both values.
     */
    @FormUrlEncoded
    @POST
    fun startPlayAsync(
        @Url url: String,
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("couresId") couresId: String,
        @Field("courseId") courseId: String
    ): Deferred<CommonData<VideoPlayBean>>

    /**
     * The endpoint comes from url, so the same detail request can target whatever path the caller
     * passes. parentCode and courseId are both required.
     */
    @FormUrlEncoded
    @POST
    fun videoDetailAsync(
        @Url url: String,
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("parentCode") parentCode: String,
        @Field("courseId") courseId: String,
    ): Deferred<CommonData<VideoDetailBean>>

    /**
     * Takes one pre-built data string. It shares its result type, a list of
     * CourseCatalogBean.Data, with getChapterListAsync, which posts to a different path.
     */
    @FormUrlEncoded
    @POST("jobHall/getVideoTypeInfo")
    fun courseCatalogAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<CourseCatalogBean.Data>>>

    /**
     * 创业点评课程目录
     */
    @FormUrlEncoded
    @POST("cyLiteracyClassRoom/getChapterList")
    fun getChapterListAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<CourseCatalogBean.Data>>>

}
