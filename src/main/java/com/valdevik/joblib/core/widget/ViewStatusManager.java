/*
 * A FrameLayout that switches between its own children and one status TextView it creates on first
 * use. setStatus records the status, sets visibility on every child, and sets the status text. A
 * tap on the status view first looks up a listener registered for the current status. Otherwise it
 * falls back to reloading through StatusChangeListener, which goes back through setStatus.
 */
package com.valdevik.joblib.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows its content children in the success status, and a plain text view for the others.
 * Tapping that view runs the listener set for the status; without one, an error or empty view
 * switches to loading and calls the StatusChangeListener.
 */
public class ViewStatusManager extends FrameLayout {

    public enum ViewStatus { loading, success, error, empty }

    public interface StatusChangeListener {
        void ReLoad();
    }

    /**
     * Starts as success, so content children show normally; the status view does not exist until
     * setStatus is first called.
     */
    private ViewStatus status = ViewStatus.success;
    private TextView statusView;
    private StatusChangeListener statusChangeListener;
    /**
     * Registering a second listener for the same status replaces the first; registering null
     * restores the reload fallback.
     */
    private final Map<ViewStatus, OnClickListener> listeners = new EnumMap<>(ViewStatus.class);

    public ViewStatusManager(Context context) {
        super(context);
    }

    public ViewStatusManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewStatus getStatus() {
        return status;
    }

    public void setStatus(ViewStatus status) {
        this.status = status;
        // The status view is created only once and added last, so it draws above the other
        // children; the loop below skips it by identity.
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextColor(Color.GRAY);
            statusView.setTextSize(14);
            statusView.setOnClickListener(this::onStatusViewClick);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        boolean success = status == ViewStatus.success;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children added after a setStatus call keep their own visibility until the next call.
            if (child != statusView) child.setVisibility(success ? VISIBLE : GONE);
        }
        statusView.setVisibility(success ? GONE : VISIBLE);
        // In success the text is left as it was, because the view is hidden anyway.
        switch (status) {
            case loading: statusView.setText("加载中..."); break;
            case error: statusView.setText("加载失败，点击重试"); break;
            case empty: statusView.setText("暂无数据"); break;
            default: break;
        }
    }

    public void setStatusChangeListener(StatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setListenerForStatusView(ViewStatus status, OnClickListener listener) {
        listeners.put(status, listener);
    }

    private void onStatusViewClick(View v) {
        OnClickListener listener = listeners.get(status);
        if (listener != null) {
            listener.onClick(v);
        } else if ((status == ViewStatus.error || status == ViewStatus.empty) && statusChangeListener != null) {
            // Loading is shown before ReLoad runs, so a ReLoad that sets success or error at once
            // is not overwritten.
            setStatus(ViewStatus.loading);
            statusChangeListener.ReLoad();
        }
    }
}
