// Stand-in for GSYVideoPlayer's listener.VideoAllCallBack: only the callback the stand-in player makes.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback of url has started; objects holds the title given to setUp. */
    void onPrepared(String url, Object... objects);
}
