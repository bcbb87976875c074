// Stand-in for GSYVideoPlayer's player.PlayerFactory: only the members this app calls.
package com.shuyu.gsyvideoplayer.player

/** Takes the player engine the app chooses; the stand-in player renders nothing with it. */
object PlayerFactory {
    @JvmStatic
    fun setPlayManager(managerClass: Class<*>) {
    }
}
