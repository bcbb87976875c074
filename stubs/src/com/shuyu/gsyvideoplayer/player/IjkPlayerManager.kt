// Stand-in for GSYVideoPlayer's player.IjkPlayerManager (the IJK engine): only the members this app calls.
package com.shuyu.gsyvideoplayer.player

/** The engine class handed to PlayerFactory; it only keeps the log level it is given. */
class IjkPlayerManager {
    companion object {
        private var logLevel = 0

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }
    }
}
