/*
 * Connects callers to MusicService through local broadcasts. start registers one receiver for four
 * status actions and starts the service. play, seekTo and pause send command broadcasts. stop
 * unregisters the receiver and stops the service. Status updates reach only the listener that the
 * latest play call installed. Commands go out only while a context is stored, so start must run
 * before the other calls, and anything sent after stop is silently dropped.
 */
package com.valdevik.joblib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valdevik.joblib.main.activity.exam.AudioPlayView
import com.valdevik.joblib.service.MusicService

object AudioPlayManager {
    /**
     * Set by start and cleared by stop; sendIntent checks it before sending.
     */
    private var context : Context? = null
    /**
     * The same instance is registered in start and unregistered in stop, so the two calls pair up.
     */
    private val mMusicReceiver: MusicReceiver by lazy {
        MusicReceiver()
    }
    class MusicReceiver : BroadcastReceiver() {
        /**
         * Holds one listener at a time; each play call replaces it, and earlier callers stop
         * getting callbacks.
         */
        var mAudioPlayerListener: AudioPlayerListener? = null
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "ACTION_STATUS_MUSIC_PLAY") {
                mAudioPlayerListener?.onPlay()
            } else if (action == "ACTION_STATUS_MUSIC_PAUSE") {
                mAudioPlayerListener?.onPause()
            } else if (action == "ACTION_STATUS_MUSIC_DURATION") {
                // Both values default to 0 when the extra is missing.
                val duration = intent.getIntExtra("PARAM_MUSIC_DURATION", 0)
                val totalDuration = intent.getIntExtra("PARAM_MUSIC_TOTAL_DURATION", 0)
                mAudioPlayerListener?.onDuration(duration, totalDuration)
            } else if (action == "ACTION_STATUS_MUSIC_COMPLETE") {
                intent.getBooleanExtra("PARAM_MUSIC_IS_OVER", true)
                mAudioPlayerListener?.onCompleted()
            }
        }
    }

    interface AudioPlayerListener{
        fun onPlay()
        fun onDuration(duration: Int, totalDuration: Int)
        fun onPause()
        fun onCompleted()
    }
    fun start(context:Context){
        this.context = context
        var intent = Intent(context,MusicService::class.java)
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_STATUS_MUSIC_PLAY")
        intentFilter.addAction("ACTION_STATUS_MUSIC_PAUSE")
        intentFilter.addAction("ACTION_STATUS_MUSIC_DURATION")
        intentFilter.addAction("ACTION_STATUS_MUSIC_COMPLETE")
        LocalBroadcastManager.getInstance(context).registerReceiver(mMusicReceiver, intentFilter)
        context.startService(intent)
    }
    fun stop(context: Context){
        this.context = null
        var intent = Intent(context,MusicService::class.java)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMusicReceiver)
        // Also empties the shared AudioPlayView.playViews list.
        AudioPlayView.playViews.clear()
        context.stopService(intent)
    }

    /**
     * The listener is installed before the broadcast goes out, so replies to this command reach
     * it; url and progress travel as the datasource and progress extras.
     */
    fun play(url: String,progress:Int,audioPlayerListener: AudioPlayerListener){
        mMusicReceiver.mAudioPlayerListener = audioPlayerListener
        val intent = Intent("ACTION_OPT_MUSIC_PLAY")
        intent.putExtra("datasource", url)
        intent.putExtra("progress", progress)
        sendIntent(intent)
    }

    fun seekTo(position: Int) {
        val intent = Intent("ACTION_OPT_MUSIC_SEEK_TO")
        intent.putExtra("PARAM_MUSIC_SEEK_TO", position)
        sendIntent(intent)
    }

    fun pause( ) {
        val intent = Intent("ACTION_OPT_MUSIC_PAUSE")
        sendIntent(intent)
    }

    /**
     * Does nothing while context is null, that is, before start or after stop.
     */
    private fun sendIntent(intent: Intent) {
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }
}
