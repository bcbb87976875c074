/*
 * Base for the app's activities. onCreate sets the layout, optionally under a 48 dp title bar
 * built in code, then calls initView, initData and setListener in that order. setToolbar needs
 * that bar, which exists only when hasToolbar() returned true. A main-thread coroutine scope and
 * the bus registration both end in onDestroy.
 */
package com.valdevik.joblib.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eightbitlab.rxbus.Bus;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Sets getContentView() as the content (under a title bar when hasToolbar() is true), then
 * runs initView(), initData() and setListener(). The scope is cancelled in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * MainScope runs launched work on the main thread, and one failed child does not cancel its
     * siblings.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private TextView toolbarTitle;
    private TextView toolbarBack;

    protected abstract int getContentView();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasToolbar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(createToolbar(), LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
            // Inflated against root but not attached, so the XML layout params are resolved; the
            // next line replaces them.
            View content = getLayoutInflater().inflate(getContentView(), root, false);
            // Zero height with weight 1 makes the content fill everything below the 48 dp bar.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        } else {
            setContentView(getContentView());
        }
        // The hooks run after setContentView, so findViewById works in initView.
        initView();
        initData();
        setListener();
    }

    private View createToolbar() {
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        toolbarTitle = new TextView(this);
        toolbarTitle.setTextColor(Color.BLACK);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        toolbarTitle.setSingleLine(true);
        bar.addView(toolbarTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        toolbarBack = new TextView(this);
        toolbarBack.setText("<");
        toolbarBack.setTextColor(Color.BLACK);
        toolbarBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbarBack.setGravity(Gravity.CENTER);
        toolbarBack.setOnClickListener(v -> finish());
        bar.addView(toolbarBack, new FrameLayout.LayoutParams(dp(48), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        return bar;
    }

    /**
     * Truncates toward zero: 48 dp at density 2.75 gives 132 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * toolbarTitle and toolbarBack are set only by createToolbar, so this throws
     * NullPointerException unless hasToolbar() returned true.
     */
    public void setToolbar(String title, boolean showBack) {
        toolbarTitle.setText(title);
        toolbarBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    public BaseActivity getActivity() {
        return this;
    }

    public CoroutineScope getScope() {
        return scope;
    }

    /**
     * Shows and returns a loading dialog with msg.
     */
    public QMUITipDialog dialog(String msg) {
        // The dialog is already showing when returned; the caller keeps it to dismiss it.
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * INVISIBLE keeps each view's space in the layout, unlike GONE.
     */
    public void invisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every coroutine launched in scope, so their callbacks don't run on a destroyed
        // activity.
        CoroutineScopeKt.cancel(scope, null);
        Bus.INSTANCE.unregister(this);
    }
}
