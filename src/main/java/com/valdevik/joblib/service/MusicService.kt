/*
 * A Service with one MediaPlayer, driven by local broadcasts that are registered in onCreate and
 * unregistered in onDestroy. play either resumes the prepared source or resets the player and
 * prepares a new source in the background. Once prepared, the listener seeks to pendingProgress
 * and calls start, which reports ACTION_STATUS_MUSIC_PLAY and begins progressTask. progressTask
 * reposts itself on the main looper every 500 ms while playing. Pause, completion, a new source
 * and onDestroy cancel it.
 */
package com.valdevik.joblib.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Plays one audio source at a time for AudioPlayManager. Commands arrive as ACTION_OPT_* local
 * broadcasts; status goes back as ACTION_STATUS_* broadcasts, with the position sent every
 * half second while playing.
 */
class MusicService : Service() {

    private val player = MediaPlayer()
    private val handler = Handler(Looper.getMainLooper())
    private var dataSource: String? = null
    /**
     * True only from the prepared callback until the next reset; seek, resume and pause check it,
     * because the player accepts those calls only once it is prepared.
     */
    private var prepared = false
    /** Where a source still being prepared starts */
    private var pendingProgress = 0

    private val progressTask = object : Runnable {
        override fun run() {
            // The task stops by not reposting, so after playback stops it runs again only when
            // start posts it.
            if (prepared && player.isPlaying) {
                val intent = Intent("ACTION_STATUS_MUSIC_DURATION")
                intent.putExtra("PARAM_MUSIC_DURATION", player.currentPosition)
                intent.putExtra("PARAM_MUSIC_TOTAL_DURATION", player.duration)
                send(intent)
                handler.postDelayed(this, 500)
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_OPT_MUSIC_PLAY" -> play(intent.getStringExtra("datasource") ?: "", intent.getIntExtra("progress", 0))
                "ACTION_OPT_MUSIC_SEEK_TO" -> if (prepared) player.seekTo(intent.getIntExtra("PARAM_MUSIC_SEEK_TO", 0))
                "ACTION_OPT_MUSIC_PAUSE" -> pause()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        player.setOnPreparedListener {
            prepared = true
            // The start position is applied once preparation finishes: play(url, 30000) with a new
            // url starts at 30 s.
            it.seekTo(pendingProgress)
            start()
        }
        player.setOnCompletionListener {
            handler.removeCallbacks(progressTask)
            // The player stays prepared after completion, so a later play of the same url seeks
            // and restarts without preparing again.
            send(Intent("ACTION_STATUS_MUSIC_COMPLETE").putExtra("PARAM_MUSIC_IS_OVER", true))
        }
        val filter = IntentFilter()
        filter.addAction("ACTION_OPT_MUSIC_PLAY")
        filter.addAction("ACTION_OPT_MUSIC_SEEK_TO")
        filter.addAction("ACTION_OPT_MUSIC_PAUSE")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    /**
     * The same source resumes from progress; a new source is prepared first and starts at
     * progress once ready.
     */
    private fun play(url: String, progress: Int) {
        // Same url and already prepared: seeks and starts even while playing, which jumps to
        // progress. The same url before preparation takes the reset path below and prepares again.
        if (url == dataSource && prepared) {
            player.seekTo(progress)
            start()
            return
        }
        dataSource = url
        prepared = false
        pendingProgress = progress
        // Progress ticks for the old source stop before the reset.
        handler.removeCallbacks(progressTask)
        player.reset()
        player.setDataSource(url)
        player.prepareAsync()
    }

    private fun start() {
        player.start()
        send(Intent("ACTION_STATUS_MUSIC_PLAY"))
        // Removing before posting keeps a single chain of ticks when start runs while the task is
        // already pending.
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    private fun pause() {
        if (prepared && player.isPlaying) {
            player.pause()
        } else if (!prepared) {
            // Drops a source still being prepared, so it does not start after the pause.
            player.reset()
            dataSource = null
        }
        handler.removeCallbacks(progressTask)
        // Sent whatever state the player was in, so listeners return to paused even when nothing
        // was playing.
        send(Intent("ACTION_STATUS_MUSIC_PAUSE"))
    }

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        handler.removeCallbacks(progressTask)
        // The player cannot be used after release; the receiver and task are removed above so
        // nothing reaches it.
        player.release()
        super.onDestroy()
    }
}
