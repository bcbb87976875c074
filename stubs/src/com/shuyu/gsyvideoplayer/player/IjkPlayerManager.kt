// Stand-in for GSYVideoPlayer's player.IjkPlayerManager (the IJK engine): only the members this app calls.
package com.shuyu.gsyvideoplayer.player

/** The engine class handed to PlayerFactory; the stand-in player decodes nothing, so no log level applies. */
class IjkPlayerManager {
    companion object {
        @JvmStatic
        fun setLogLevel(level: Int) {
        }
    }
}
