/*
 * Runs a course video screen. The start helper puts the type, course id, parent code and cover
 * image into the intent, and lazy properties read them back. The screen builds the course tabs,
 * shows the cover and a loading state, asks the server for the course detail and fills the text
 * views with the reply. The video to play is not known at launch: it arrives as a
 * CourseCatalogBean.Data on the bus, which sets videoCode and the player URL. A type of 7 sends
 * both requests to cyLiteracyClassRoom endpoints, and any other value uses jobHall ones.
 */
package com.valdevik.joblib.main.activity.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valdevik.joblib.R
import com.valdevik.joblib.RequestCallback
import com.valdevik.joblib.api.VideoApi
import com.valdevik.joblib.bean.CourseCatalogBean
import com.valdevik.joblib.bean.VideoDetailBean
import com.valdevik.joblib.bean.VideoPlayBean
import com.valdevik.joblib.core.RetrofitClient
import com.valdevik.joblib.core.base.CommonPagerAdapter
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.launchNet
import com.valdevik.joblib.core.utils.StatusBarUtil
import com.valdevik.joblib.core.widget.ViewStatusManager
import com.valdevik.joblib.getImageUrl
import com.valdevik.joblib.getVideoUrl
import com.valdevik.joblib.main.fragment.CourseCatalogFragment
import com.valdevik.joblib.main.fragment.RelevantCourseFragment
import com.valdevik.joblib.main.fragment.RelevantPapersFragment
import kotlinx.android.synthetic.main.activity_video.*
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * 视频详情界面
 */
class VideoActivity : VideoDetailBaseActivity<StandardGSYVideoPlayer>() {
    private val api by lazy { RetrofitClient.instance.create(VideoApi::class.java) }
    /**
     * With no extra the value is 6, which gives the three-tab layout in setupViewPager and the
     * jobHall endpoints.
     */
    private val type by lazy { intent.getIntExtra("type", 6) }
    private val courseId by lazy { intent.getStringExtra("courseId") }
    private val parentCode by lazy { intent.getStringExtra("parentCode")}
    private val videoImg by lazy { intent.getStringExtra("videoImg")}
    /**
     * Assigned only by the bus subscriber set up in initView, and read by requestPlayInfo, so
     * playback reporting depends on a catalog selection having arrived first.
     */
    private lateinit var videoCode: String
    /**
     * The cast requires img_playing to hold an AnimationDrawable. The animation is started in
     * initView and stopped in onDestroy.
     */
    private val animationDrawable by lazy { img_playing.drawable as AnimationDrawable }
    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }


    /**
     * The extra keys written here must match the keys the lazy properties read.
     */
    companion object launcher {
        fun start(context: Context, type: Int, courseId: String, parentCode: String, videoImg: String) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("courseId", courseId)
            intent.putExtra("parentCode", parentCode)
            intent.putExtra("videoImg", videoImg)
            context.startActivity(intent)
        }
    }

    private fun setupViewPager() {
        mViewPager.adapter = mAdapter
        // Type 6 gets catalog, related course and related paper tabs. Any other type gets one
        // chapter-list tab built from the same catalog fragment.
        if (type == 6) {
            mAdapter.addData(CourseCatalogFragment(courseId, type), getString(R.string.course_catalog))
                    .addData(RelevantCourseFragment(courseId, type), getString(R.string.relevant_course))
                    .addData(RelevantPapersFragment(courseId), getString(R.string.relevant_papers))
        } else {
            mAdapter.addData(CourseCatalogFragment(courseId, type), getString(R.string.chapter_list))
        }
        // The adapter is attached before its pages are added, so it must be told of the change
        // before the tab layout copies the pager's pages.
        mAdapter.notifyDataSetChanged()
        xTabLayout.run { setupWithViewPager(mViewPager) }
    }

    private fun requestPlayInfo() {
        // An empty code shows a toast and sends nothing.
        if (videoCode.isEmpty()) {
            ToastUtils.showShort("暂无视频资源")
            return
        }
        val url = if (type == 7) "cyLiteracyClassRoom/getCyVideoPlay" else "jobHall/getVideoPlaying"
        // The same videoCode is passed as both couresId and courseId.
        launchNet(api.startPlayAsync(url = url, couresId = videoCode, courseId = videoCode),
                object : RequestCallback<VideoPlayBean>() {
                    override fun handleData(result: VideoPlayBean) {
                        // The reply body is not used; a successful call is only logged.
                        LogUtils.e("开始播放")
                    }
                }
                , scope = getScope())
    }

    private fun requestVideoDetail() {
        // TextUtils.isEmpty also covers null, which getStringExtra returns when the extra is
        // absent.
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.showShort("视频不存在")
            return
        }
        val url = if (type == 7) "cyLiteracyClassRoom/getVideoCourseInfo" else "jobHall/getVideoInfo"
        launchNet(api.videoDetailAsync(url = url, parentCode = parentCode, courseId = courseId),
                object : RequestCallback<VideoDetailBean>() {
                    override fun onError(e: RequestException) {
                        super.onError(e)
                        // Moves the status view out of the loading state set in initView and into
                        // its error state.
                        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
                    }
                    override fun handleData(result: VideoDetailBean) {
                        showDetail(result)
                        // Success is set only after the views are filled, so content is in place
                        // when the status view switches.
                        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                    }
                },
                scope = getScope())
    }

    /**
     * A refresh re-sends the play request for the current videoCode after the base class handling.
     */
    override fun onRefresh(v: String?, vararg objects: Any) {
        super.onRefresh(v, *objects)
        requestPlayInfo()
    }

    override fun getContentView(): Int {
        return R.layout.activity_video
    }

    /**
     * 展示数据
     * @param detailVideo VideoDetailBean
     */
    private fun showDetail(detailVideo: VideoDetailBean) {
        tv_title.text = detailVideo.courseName
        tv_playing_title.text = detailVideo.courseName
        // The two leading tabs indent the intro text.
        tv_desc.text = String.format("\t\t%s", detailVideo.courseIntro)
        // The course_type string resource is used as a format pattern, with secondSubject as its
        // argument.
        tv_course_type.text = String.format(getString(R.string.course_type), detailVideo.secondSubject)
        tv_yiji.text = String.format("一级科目：%s", detailVideo.firstSubject)
        tv_erji.text = String.format("二级科目：%s", detailVideo.secondSubject)
        tv_course_suoshu.text = String.format("所属科目：%s", detailVideo.secondSubject)
    }

    override fun getDetailPlayer(): StandardGSYVideoPlayer? {
        return detailPlayer
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this, black_view)
        // Without a course id nothing is set up here: no tabs, cover, loading state or bus
        // subscription.
        if (TextUtils.isEmpty(courseId)) {
            return
        }
        LogUtils.e("课程ID：$courseId")
        setupViewPager()
        animationDrawable.start()
        loadCover(getImageUrl(type, videoImg))
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)

        // 接收目录页选中的视频并切换播放地址
        Bus.observe<CourseCatalogBean.Data>().subscribe { data ->
            LogUtils.e("收到CourseCatlogFragment传递的数据，数据类型：${data.type}")
            tv_playing_title.text = data.videoName
            videoCode = data.videoCode
            LogUtils.e("videoCode：$videoCode")
            setVideoUrl(getVideoUrl(type, data.parentCode, data.videoCode))
            // Only data of type 1 starts playback at once, by clicking the player's start button.
            // Other types only swap the URL.
            if (data.type == 1)
                detailPlayer.startButton.performClick()
        }.registerInBus(this)

    }

    override fun initData() {
        requestVideoDetail()
    }

    @ExperimentalCoroutinesApi
    override fun onDestroy() {
        super.onDestroy()
        animationDrawable.stop()
        // Clearing the callback drops the drawable's reference to its view.
        animationDrawable.callback = null
    }
}
