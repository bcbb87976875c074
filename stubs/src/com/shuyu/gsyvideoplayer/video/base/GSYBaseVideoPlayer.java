// Stand-in for GSYVideoPlayer's video.base.GSYBaseVideoPlayer: only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A player that decodes nothing: a black FrameLayout that keeps the URL and title it is set up
 * with and a play state, shows the cover until playback starts, and a start button that plays,
 * pauses and resumes.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    private final FrameLayout thumbLayout;
    private final TextView titleView;
    private final TextView startButton;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private String url;
    private String title;
    private int currentState = CURRENT_STATE_NORMAL;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PLAYING) onVideoPause();
            else if (currentState == CURRENT_STATE_PAUSE) onVideoResume();
            else startPlayLogic();
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showState();
    }

    /** Takes a new source; whatever was playing stops. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub, while in GSYVideoPlayer it turns on caching of
        // the stream as it plays.
        this.url = url;
        this.title = title;
        titleView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        showState();
    }

    public void startPlayLogic() {
        currentState = CURRENT_STATE_PLAYING;
        showState();
        // This stub calls onPrepared as soon as play is asked for, while the library calls it only
        // after its engine has prepared the media.
        if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title);
    }

    public void onVideoPause() {
        if (currentState != CURRENT_STATE_PLAYING) return;
        currentState = CURRENT_STATE_PAUSE;
        showState();
    }

    public void onVideoResume() {
        if (currentState != CURRENT_STATE_PAUSE) return;
        currentState = CURRENT_STATE_PLAYING;
        showState();
    }

    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        showState();
    }

    public View getStartButton() {
        return startButton;
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    /** The cover shown until playback starts. */
    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbImageView = view;
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public String getUrl() {
        return url;
    }

    private void showState() {
        startButton.setText(currentState == CURRENT_STATE_PLAYING ? "❚❚" : "▶");
        thumbLayout.setVisibility(currentState == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }
}
