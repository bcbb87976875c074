// Stand-in for GSYVideoPlayer's player.PlayerFactory: only the members this app calls.
package com.shuyu.gsyvideoplayer.player

/** Remembers which player engine the app chose; the stand-in player renders nothing with it. */
object PlayerFactory {
    private var playManager: Class<*>? = null

    @JvmStatic
    fun setPlayManager(managerClass: Class<*>) {
        playManager = managerClass
    }
}
