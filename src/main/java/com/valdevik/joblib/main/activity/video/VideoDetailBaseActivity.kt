package com.valdevik.joblib.main.activity.video

import android.os.Bundle
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.loadImage

/**
 * Screen around a detail player: sets its cover and source, reports the start of playback
 * through onRefresh, and pauses, resumes and releases it with the screen.
 */
abstract class VideoDetailBaseActivity<T : GSYBaseVideoPlayer> : BaseActivity() {

    abstract fun getDetailPlayer(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDetailPlayer()?.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                onRefresh(url, *objects.filterNotNull().toTypedArray())
            }
        })
    }

    /** Playback of [v] has started; objects holds what the player passes along (its title). */
    open fun onRefresh(v: String?, vararg objects: Any) {
    }

    fun loadCover(url: String) {
        val cover = ImageView(this)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        cover.loadImage(url)
        getDetailPlayer()?.thumbImageView = cover
    }

    fun setVideoUrl(url: String) {
        getDetailPlayer()?.setUp(url, true, "")
    }

    override fun onPause() {
        super.onPause()
        getDetailPlayer()?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        getDetailPlayer()?.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        getDetailPlayer()?.release()
    }
}
