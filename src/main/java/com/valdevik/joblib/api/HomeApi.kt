/*
 * Declares the Retrofit endpoints that the app's home, course, tax, case and recruitment screens
 * call. Each method is an annotated declaration with no body. The proxy Retrofit builds turns a
 * call into a form-encoded POST and hands back a Deferred, which the caller awaits to get the
 * CommonData wrapper around the parsed bean. Most methods take one of two payload shapes. One
 * shape is a single prepared "data" string. The other is separate fields, led by token and
 * account, which default to the values currently held in UserPrefs.
 */
package com.valdevik.joblib.api

import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.bean.AlDetailBean
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.bean.CourseListBean
import com.valdevik.joblib.bean.CtsjBean
import com.valdevik.joblib.bean.CtsjTypeBean
import com.valdevik.joblib.bean.CyFlFgBean
import com.valdevik.joblib.bean.CyKmlbBean
import com.valdevik.joblib.bean.CyjBean
import com.valdevik.joblib.bean.EliteBean
import com.valdevik.joblib.bean.FlFgDetailBean
import com.valdevik.joblib.bean.GszcdjBean
import com.valdevik.joblib.bean.HomeCourseBean
import com.valdevik.joblib.bean.HtmlBean
import com.valdevik.joblib.bean.InfoBean
import com.valdevik.joblib.bean.JljcBean
import com.valdevik.joblib.bean.JlzdBean
import com.valdevik.joblib.bean.JlzdDetailBean
import com.valdevik.joblib.bean.JsznBean
import com.valdevik.joblib.bean.JyRmhtBean
import com.valdevik.joblib.bean.KmlbBean
import com.valdevik.joblib.bean.MqjxBean
import com.valdevik.joblib.bean.NsrlBean
import com.valdevik.joblib.bean.SwListBean
import com.valdevik.joblib.bean.SwTreeBean
import com.valdevik.joblib.bean.SxCitysBean
import com.valdevik.joblib.bean.SxxxBean
import com.valdevik.joblib.bean.XjhBean
import com.valdevik.joblib.bean.ZcktBean
import com.valdevik.joblib.bean.ZpxxBean
import com.valdevik.joblib.bean.ZszxBean
import com.valdevik.joblib.bean.ZyjxBean
import com.valdevik.joblib.bean.ZyjxDetailBean
import com.valdevik.joblib.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface HomeApi {

    /**
     * The body carries only the "data" field. The caller must build that string completely,
     * because nothing from UserPrefs is added here, unlike the token/account methods further down.
     * The reply is parsed as a list of ZszxBean. Several other list endpoints in this interface
     * use that same bean, including the policy, law, 24h and innovateCase lists.
     */
    @FormUrlEncoded
    @POST("jynews/getHeadLines")
    fun getHeadLinesAsync(@Field("data") data: String): Deferred<CommonData<List<ZszxBean>>>

    /**
     * 获取创策知识热点难点数据
     */
    @FormUrlEncoded
    @POST("Knowledge/getProtectionOrHotNews")
    fun getProtectionOrHotNewsAsync(@Field("data") data: String): Deferred<CommonData<List<ZszxBean>>>

    /**
     * 获取创业知识创业精英数据
     */
     @FormUrlEncoded
    @POST("cycase/listInnovateElite")
    fun listInnovateEliteAsync(@Field("data") data: String) : Deferred<CommonData<List<EliteBean>>>

    /**
     * 获取创业知识详情数据
     */
    @FormUrlEncoded
    @POST("cycase/selectCase")
    fun getKnowledgeDetailsAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("ccid") ccid: String
    ): Deferred<CommonData<HtmlBean> >

    /**
     * 按地址获取知识详情数据
     * @param url
     */
    @FormUrlEncoded
    @POST
    fun getKnowledgeDetailsAsync(
        @Url url: String,
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("infoId") infoId: String,
        @Field("ccid") ccid: String,
        @Field("BIid") biId: String,
        @Field("infoid") infoid: String
    ): Deferred<CommonData<List<HtmlBean>>>

    /**
     * 获取最热话题数据
     * @param data
     */
    @FormUrlEncoded
    @POST("Knowledge/getHotGambit")
    fun getHotGambitAsync(@Field("data") data: String): Deferred<CommonData<List<JyRmhtBean>>>


    /**
     * 获取创业课程
     * @param data
     */
    @FormUrlEncoded
    @POST("jobHall/getMoreClasses")
    fun employmentCourseAsync(@Field("data") data: String): Deferred<CommonData<List<HomeCourseBean>>>

    /**
     * This method posts to the same "jobHall/getMoreClasses" path as employmentCourseAsync and
     * getMoreClassesAsync, again with a single "data" field. Only the declared result type
     * differs. This method and getMoreClassesAsync parse the list as CourseListBean, while
     * employmentCourseAsync parses it as HomeCourseBean. Changing this path or bean therefore
     * affects just this method, and the other two methods still call the shared endpoint.
     */
    @FormUrlEncoded
    @POST("jobHall/getMoreClasses")
    fun getQzmqAsync(@Field("data") data: String): Deferred<CommonData<List<CourseListBean>>>

    /**
     * 获取职业考试列表
     * @param data
     */
    @FormUrlEncoded
    @POST("jobHall/getJobExam")
    fun getJobExamAsync(@Field("data") data: String): Deferred<CommonData<List<CourseCatalogBean.Data>>>

    /**
     * 获取更多课程课节列表
     * @param data
     */
    @FormUrlEncoded
    @POST("jobHall/getMoreClasses")
    fun getMoreClassesAsync(@Field("data") data: String): Deferred<CommonData<List<CourseListBean>>>


    /**
     * 获取职业考试课节列表
     * @param data
     */
    @FormUrlEncoded
    @POST("cyCenterExam/getJobExam")
    fun getCyJobExamAsync(@Field("data") data: String): Deferred<CommonData<List<CourseCatalogBean.Data>>>

    /**
     * 获取就业政策列表
     * @param data
     */
    @FormUrlEncoded
    @POST("jynews/getPolicy")
    fun getPolicyAsync(@Field("data") data: String): Deferred<CommonData<List<ZszxBean>>>

    /**
     * 获取就业法律列表
     * @param data
     */
    @FormUrlEncoded
    @POST("jynews/getLaw")
    fun getLawAsync(@Field("data") data: String): Deferred<CommonData<List<ZszxBean>>>

    /**
     * 获取法律法规详情
     * @param parentId
     */
    @FormUrlEncoded
    @POST("jynews/getLawDetail")
    fun getLawDetailAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("parentId") parentId: String
    ): Deferred<CommonData<CyFlFgBean>>

    /**
     * 获取就业法规
     * @param typeCode
     */
    @FormUrlEncoded
    @POST("jobHall/getLawRegulation")
    fun getLawRegulationAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("typeCode") typeCode: String
    ): Deferred<CommonData<FlFgDetailBean>>

    /**
     * 获取就业面试
     * @param typeName
     */
    @FormUrlEncoded
    @POST("Interview/getInterview")
    fun getInterviewAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("typeName") typeName: String
    ): Deferred<CommonData<JljcBean>>

    /**
     * 获取简历指导
     * @param id
     */
    @FormUrlEncoded
    @POST("jobHall/getResumeGuidance")
    fun getResumeGuidanceAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("id") id: String
    ): Deferred<CommonData<JlzdDetailBean>>
    /**
     * 获取简历指导列表
     * @param page
     */
    @FormUrlEncoded
    @POST("jobHall/getResumeGuideList")
    fun getResumeGuideListAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20",
        @Field("trader") trader: String
    ): Deferred<CommonData<List<JlzdBean>>>

    /**
     * 就业领域列表
     * @param videoCode
     */
    @FormUrlEncoded
    @POST("jobHall/getSubjectTree")
    fun getSubjectTreeAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("videoCode") videoCode: String = ""
    ): Deferred<CommonData<List<KmlbBean.Data>>>


    // 创业课程 =================================================
    /**
     * 获取创业课程视频详情
     */
    @FormUrlEncoded
    @POST("cyLiteracyClassRoom/getCyCourseMore")
    fun getCyCourseMoreAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("limit") limit: String = "20",
        @Field("page") page: Int,
        @Field("typeCode") typeCode: String = ""
    ): Deferred<CommonData<List<CourseListBean>>>

    /**
     * 创业课程视频列表
     */
    @FormUrlEncoded
    @POST("cyLiteracyClassRoom/getCySubjectTree")
    fun getCySubjectTreeAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("videoCode") videoCode: String = ""
    ): Deferred<CommonData<List<CyKmlbBean.Data>>>

    /**
     * 获取创业课程
     */
    @FormUrlEncoded
    @POST("cyLiteracyClassRoom/getCyCourseMore")
    fun getCyCourseAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("page") page: Int,
        @Field("typeCode") typeCode: String = "",
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<List<HomeCourseBean>>>
    //====================================================================
    /**
     * 学习中心
     * @param videoCode
     */
    @FormUrlEncoded
    @POST("workplace/page")
    fun workplaceAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("videoCode") videoCode: String
    ): Deferred<CommonData<ZcktBean>>
    /**
     * 获取课节目录 更多课程
     * @param majorId
     */
    @FormUrlEncoded
    @POST("majorSubject/getMajorDetails")
    fun getMajorDetailsAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("MajorId") majorId: String
    ): Deferred<CommonData<List<ZyjxDetailBean>>>
    /**
     * 获取课程列表 更多课程
     * @param sCode
     */
    @FormUrlEncoded
    @POST("majorSubject/getMajorSubject")
    fun getMajorSubjectAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("sCode") sCode: String
    ): Deferred<CommonData<List<ZyjxBean>>>


    /**
     * 获取税务列表
     */
    @FormUrlEncoded
    @POST("cyexperience/getTaxTitle")
    fun getTaxTitleAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("ChildName") childName: String
    ): Deferred<CommonData<SwListBean>>

    /**
     * 获取就业政策
     */
    @FormUrlEncoded
    @POST("Knowledge/getEmploymentPolicy")
    fun getEmploymentPolicyAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<ZszxBean>>>

    /**
     * 获取法律法规
     */
    @FormUrlEncoded
    @POST("Knowledge/getLawsAndRegulations")
    fun getLawsAndRegulationsAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<ZszxBean>>>


    /**
     * 获取创策知识创策时刻
     * @param data
     */
    @FormUrlEncoded
    @POST("jynews/getCycx24h")
    fun getCycx24hAsync(@Field("data") data: String): Deferred<CommonData<List<ZszxBean>>>

    /**
     *  获取申报数据
     * @param month
     */
    @FormUrlEncoded
    @POST("cyexperience/taxesDate")
    fun taxesDateAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("Year") year: String = "2017",
        @Field("Month") month: Int
    ): Deferred<CommonData<List<NsrlBean>>>

    /**
     *  获取税务目录
     */
    @FormUrlEncoded
    @POST("cyexperience/taxesTree")
    fun taxesTreeAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account
    ): Deferred<CommonData<List<SwTreeBean>>>


    /**
     *  获取企业详情
     * @param url
     */
    @FormUrlEncoded
    @POST
    fun getAlDetailsAsync(
        @Url url: String,
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("ccid") ccid: String,
        @Field("taxTitle") taxTitle: String,
        @Field("BIid") biId: String
    ): Deferred<CommonData<AlDetailBean>>
    /**
     * 获取工商注册登记
     */
    @FormUrlEncoded
    @POST("cyexperience/ICRegister")
    fun getICRegisterAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("limit") limit: String = "20",
        @Field("page") page: Int,
        @Field("keyword") keyword: String
    ): Deferred<CommonData<List<GszcdjBean>>>

    /**
     * 获取精英解析列表
     * @param eliteId
     */
    @FormUrlEncoded
    @POST("cycase/listAnalyze")
    fun listAnalyzeAsync(
        @Field("token") token: String = UserPrefs.token,

        @Field("account") account: String = UserPrefs.account,
        @Field("EliteId") eliteId: String
    ): Deferred<CommonData<List<EliteBean>>>
    /**
     * 获取创新案例列表
     * @param page
     */

    @FormUrlEncoded
    @POST("cycase/innovateCase")
    fun innovateCaseAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("page") page: Int,
        @Field("Trader") trader: String,
        @Field("limit") limit:String = "20"
    ): Deferred<CommonData<List<ZszxBean>>>
    /**
     * 获取创业精英列表
     * @param page
     */

    @FormUrlEncoded
    @POST("cycase/innovateElite")
    fun eliteAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("page") page: Int,
        @Field("limit") limit:String = "20"
    ): Deferred<CommonData<List<EliteBean>>>
    /**
     * 获取创业项目列表
     * @param page
     */

    @FormUrlEncoded
    @POST("cyprojectOverview/listProjectOverview")
    fun listProjectOverviewAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("page") page: Int,
        @Field("limit") limit:String = "20"
    ): Deferred<CommonData<List<JsznBean> >>

    /**
     * 更新用户资料
     * @param token
     * @param account
     * @param data
     */
    @FormUrlEncoded
    @POST("/user/updateUserInfo.action")
    fun updateUserInfoAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("data") data: String = UserPrefs.token
    ): Deferred<CommonData<String> >

    /**
     * 获取个人中心资料
     * @param token
     * @param account
     */
    @FormUrlEncoded
    @POST("/user/selectUserInfo")
    fun selectUserInfoAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account
    ):Deferred<CommonData<InfoBean>>
    /**
     * 获取创业信息
     * @param typeCode
     */
    @FormUrlEncoded
    @POST("cyzone/listBusInfo")
    fun listBusInfoAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("limit") limit:String ="20",
        @Field("page") page: Int,
        @Field("BITypeCode") typeCode: Int
    ): Deferred<CommonData<List<CyjBean> >>

    /**
     * 获取创投事件类型
     * @param token
     * @param account
     */
    @FormUrlEncoded
    @POST("cyzone/listIndustry")
    fun listIndustryAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account
    ): Deferred<CommonData<CtsjTypeBean>>
    /**
     * 获取创投事件
     */
    @FormUrlEncoded
    @POST("cyzone/listEvents")
    fun listEventsAsync(
        @Field("token") token: String = UserPrefs.token,
        @Field("account") account: String = UserPrefs.account,
        @Field("limit") limit: String = "20",
        @Field("page") page: Int,
        @Field("industry") industry: String
    ): Deferred<CommonData<List<CtsjBean>>>

 /**
     * 获取名家解读
     */
    @FormUrlEncoded
    @POST("famous/queryFamousAnalyze")
    fun queryFamousAnalyzeAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<MqjxBean>>>
    /**
     * 获取城市列表
     */
    @FormUrlEncoded
    @POST("preach/queryCitylist")
    fun queryCitylistAsync(@Field("data") data: String): Deferred<CommonData<List<SxCitysBean>>>
      /**
     * 获取宣讲会信息
     */
    @FormUrlEncoded
    @POST("preach/queryMeet")
    fun queryMeetAsync(@Field("data") data: String): Deferred<CommonData<List<XjhBean>>>
   /**
     * 获取实习信息
     */
    @FormUrlEncoded
    @POST("preach/queryPractice")
    fun queryPracticeAsync(@Field("data") data: String): Deferred<CommonData<List<SxxxBean>>>
      /**
     * 获取就业招聘信息
     */
    @FormUrlEncoded
    @POST("preach/queryRecruit")
    fun queryRecruitAsync(@Field("data") data: String): Deferred<CommonData<List<ZpxxBean>>>
}
