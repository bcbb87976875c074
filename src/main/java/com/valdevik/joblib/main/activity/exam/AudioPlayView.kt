/*
 * A horizontal row with a play button, a seek bar and a time label, driven by AudioPlayManager
 * callbacks. Tapping play marks every other view in playViews as paused. It then makes this view
 * the only entry and asks the manager to play url from the bar's position. onPlay, onDuration,
 * onPause and onCompleted then update the playing flag, the bar and the label.
 */
package com.valdevik.joblib.main.activity.exam

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdevik.joblib.AudioPlayManager
import com.valdevik.joblib.R

/**
 * Play button, progress bar and time for a question's audio. Playing goes through
 * AudioPlayManager, which keeps one listener, so starting one view resets every other view in
 * playViews to paused.
 */
class AudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), AudioPlayManager.AudioPlayerListener {

    companion object {
        /** Views that have started playing since AudioPlayManager.start */
        val playViews = ArrayList<AudioPlayView>()
    }

    private val playButton = TextView(context)
    private val seekBar = SeekBar(context)
    private val timeView = TextView(context)
    /**
     * Stays empty until setUrl; calling setUrl("") on a fresh view returns at once because the url
     * is unchanged.
     */
    private var url = ""
    private var playing = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setTextColor(ContextCompat.getColor(context, R.color.text_blue))
        addView(playButton)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeView)
        showPaused()
        playButton.setOnClickListener {
            if (playing) {
                AudioPlayManager.pause()
            } else {
                // Other views are only redrawn as paused here; no AudioPlayManager call is made
                // for them.
                playViews.forEach { if (it !== this) it.onPause() }
                playViews.clear()
                playViews.add(this)
                // The bar's position is passed, so a paused view resumes where its bar stands and
                // a finished one, with its bar reset to 0, starts over.
                AudioPlayManager.play(url, seekBar.progress, this)
            }
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // While paused, a drag only moves the bar; the new position takes effect at the
                // next play through seekBar.progress.
                if (playing) AudioPlayManager.seekTo(seekBar.progress)
            }
        })
    }

    /** Binds the view to a source; a new source starts over from 0. */
    fun setUrl(url: String) {
        // Views are rebound often in lists, and this early return keeps a playing view's progress
        // when it is bound to the same source again.
        if (url == this.url) return
        if (playing) AudioPlayManager.pause()
        this.url = url
        seekBar.progress = 0
        timeView.text = ""
        showPaused()
    }

    private fun showPaused() {
        playing = false
        playButton.text = "播放  "
    }

    override fun onPlay() {
        playing = true
        playButton.text = "暂停  "
    }

    override fun onDuration(duration: Int, totalDuration: Int) {
        seekBar.max = totalDuration
        seekBar.progress = duration
        // For example, 65,000 of 180,000 ms shows "  01:05/03:00".
        timeView.text = String.format("  %s/%s", format(duration), format(totalDuration))
    }

    override fun onPause() {
        showPaused()
    }

    override fun onCompleted() {
        showPaused()
        seekBar.progress = 0
    }

    private fun format(millis: Int): String {
        val seconds = millis / 1000
        // Minutes are not capped at 60, so 3,725,000 ms gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
