/*
 * Declares the Retrofit endpoints for exam lists, exam details, answer submission and exam or
 * question favourites. Each one posts a form-encoded body and returns a Deferred wrapping
 * CommonData, which the caller awaits. Retrofit builds the implementation from the annotations, so
 * the path, the field keys and the parameter types together define each request. Where token and
 * account default to UserPrefs, those values are read at each call; the other methods need the
 * caller to pass them.
 */
package com.valdevik.joblib.api

import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.bean.CommitExamBean
import com.valdevik.joblib.bean.CyExamBean
import com.valdevik.joblib.bean.ExamBean
import com.valdevik.joblib.bean.ExamDetailBean
import com.valdevik.joblib.bean.JyTestListBean
import com.valdevik.joblib.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExamApi {
    /**
     * Posts examID to getExamList. cyExamAsync sends the same fields to another path and parses the
     * same ExamBean.
     */
    @FormUrlEncoded
    @POST("exam/getExamList.action")
    fun examAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("examID") examID: String
    ): Deferred<CommonData<ExamBean>>

    @FormUrlEncoded
    @POST("exam/getCYExamList.action")
    fun cyExamAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("examID") examID: String
    ): Deferred<CommonData<ExamBean>>

    /**
     * Looks exams up by examName rather than by ID, and returns a list of CyExamBean rather than
     * the single ExamBean of the two calls above.
     */
    @FormUrlEncoded
    @POST("exam/getCyCpExam")
    fun getCyCpExamAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("examName") examName: String
    ): Deferred<CommonData<List<CyExamBean>>>

    /**
     * Sends only examtypecode, with no token or account. The Int is written into the form as its
     * decimal text, so 3 is sent as examtypecode=3.
     */
    @FormUrlEncoded
    @POST("exam/getExamByCYTypeCP.action")
    fun getExamByCYTypeCPAsync(
        @Field("examtypecode") examtypecode: Int
    ): Deferred<CommonData<List<JyTestListBean>>>
    /**
     * Uses the same key as getExamByCYTypeCPAsync but takes a String, which goes into the form
     * unchanged. The result is the same JyTestListBean list.
     */
    @FormUrlEncoded
    @POST("exam/getExamByTypeCP.action")
    fun getExamByTypeCPAsync(
        @Field("examtypecode") examtypecode: String
    ): Deferred<CommonData<List<JyTestListBean>>>
    /**
     * Has no defaults for token and account, so each caller must pass them explicitly.
     */
    @FormUrlEncoded
    @POST("exam/getExamDetailsByType")
    fun getExamDetailsAsync(
        @Field("token") token: String,
        @Field("account") account: String,
        @Field("examId") examId: String
    ): Deferred<CommonData<ExamDetailBean>>
    /**
     * 提交试题
     */
    @FormUrlEncoded
    @POST("exam/TiJiaoTest")
    fun commitAsync(@Field("data") data:String): Deferred<CommonData<CommitExamBean>>
    /**
     * Like the other submission calls, this one carries the whole submission as a single pre-built
     * string in the data field and parses a CommitExamBean reply. The chosen method decides which
     * endpoint receives it.
     */
    @FormUrlEncoded
    @POST("exam/JYTiJiaoTestByExam")
    fun JYTiJiaoTestAsync(@Field("data") data:String): Deferred<CommonData<CommitExamBean>>
    /**
     * Not to be confused with cyTiJiaoTestAsync below, which posts to CyTiJiaoTest.
     */
    @FormUrlEncoded
    @POST("exam/CYTiJiaoTestByExam")
    fun cyTiJiaoTestByExamAsync(@Field("data") data:String): Deferred<CommonData<CommitExamBean>>
    /**
     * 创业点评考试提交
     */
    @FormUrlEncoded
    @POST("exam/CyTiJiaoTest")
    fun cyTiJiaoTestAsync(@Field("data") data:String): Deferred<CommonData<CommitExamBean>>
    /**
     * 添加试卷收藏
     */
    @FormUrlEncoded
    @POST("examcollect/addECollect.action")
    fun addCollectAsync(@Field("token") token:String,
                        @Field("account") account:String,
                        @Field("ExamID") examID:String,
                        @Field("ExamName") examName:String,
                        @Field("ExamTypeCode") examTypeCode:String,
                        @Field("ExamStyle") examStyle:String,
                        @Field("ExamDate") examDate:String,
                        @Field("TemplateCode") templateCode:String) : Deferred<CommonData<String>>
    /**
     * 删除试卷收藏
     */
    @FormUrlEncoded
    @POST("examcollect/deleteECollect.action")
    fun deleteCollectAsync(@Field("token") token:String,
                        @Field("account") account:String,
                        @Field("ExamID") examID:String,
                        @Field("ExamName") examName:String,
                        @Field("ExamTypeCode") examTypeCode:String,
                        @Field("ExamStyle") examStyle:String,
                        @Field("ExamDate") examDate:String,
                        @Field("TemplateCode") templateCode:String) : Deferred<CommonData<String>>
    /**
     * 添加试题收藏
     */
    @FormUrlEncoded
    @POST("questioncollect/addQCollect.action")
    fun addQCollectAsync(@Field("token") token:String= UserPrefs.token,
                         @Field("account") account:String= UserPrefs.account,
                         @Field("ExamID") examID:String,
                         @Field("QuestionCode") questionCode:String,
                         @Field("PrimQuestion") primQuestion:String,
                         @Field("PrimPic") primPic:String,
                         @Field("SubPrimQuestion") SubPrimQuestion:String="",
                         @Field("SubPrimPic") SubPrimPic:String="",
    ) : Deferred<CommonData<String>>



}
