/*
 * Runs once per process start: stores the application instance, then sets up utilities, the
 * nine-grid image loader, core initialisation with a base URL, and the Ijk video player manager.
 */
package com.valdevik.joblib

import android.app.Application

import com.blankj.utilcode.util.Utils
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.valdevik.joblib.core.Initial
import com.valdevik.joblib.widget.assninegridview.ImageLoader
import com.valdevik.joblib.widget.assninegridview.NineGridView

class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so code that the later steps run can read AppContext.context.
        context = this
        // UtilCode starts itself from its manifest provider, which this build does not merge.
        Utils.init(this)
        NineGridView.setImageLoader(ImageLoader())
        Initial.init(this, "https://www.server.example/")
        if (UserPrefs.token.isNotEmpty()) {
        }
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        // 8: silent log level
        IjkPlayerManager.setLogLevel(8)
    }



    companion object {
        /**
         * Reading this before onCreate runs throws, because a lateinit property is still unset
         * then.
         */
        lateinit var context: AppContext
    }

}
