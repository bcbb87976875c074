// Stand-in for the XTabLayout library's com.androidkun.xtablayout.XTabLayout: only the members this app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of text tabs, one per page title of a ViewPager's adapter. A tap switches the
 * pager; a page change selects the matching tab and tells the OnTabSelectedListener.
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Tab text colors, like the 15sp text size and 12dp padding below, are fixed in this stub,
     * while the library's XTabLayout takes them from its XML attributes such as xTabTextColor and
     * xTabSelectedTextColor. This stub also draws no selection indicator, unlike the library.
     */
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout strip;
    private final List<CharSequence> titles = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectedListener listener;
    private int tabMode = MODE_FIXED;
    private int selected = -1;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        applyMode();
    }

    public int getTabMode() {
        return tabMode;
    }

    /** MODE_SCROLLABLE: tabs keep their own width and the strip scrolls; MODE_FIXED: tabs share the width. */
    public void setTabMode(int mode) {
        tabMode = mode;
        applyMode();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        titles.clear();
        selected = -1;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            titles.add(adapter.getPageTitle(i));
            strip.addView(newTabView(i, titles.get(i)));
        }
        applyMode();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager) selectTab(position);
            }
        });
        if (count > 0) selectTab(pager.getCurrentItem());
    }

    private TextView newTabView(final int position, CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(COLOR_NORMAL);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selected) {
                    if (listener != null) listener.onTabReselected(tabAt(position));
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tv;
    }

    private void selectTab(int position) {
        if (position < 0 || position >= strip.getChildCount()) return;
        int old = selected;
        if (old == position) {
            if (listener != null) listener.onTabReselected(tabAt(position));
            return;
        }
        selected = position;
        if (old >= 0 && old < strip.getChildCount()) {
            styleTab(old, false);
            if (listener != null) listener.onTabUnselected(tabAt(old));
        }
        styleTab(position, true);
        final View tabView = strip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
            }
        });
        if (listener != null) listener.onTabSelected(tabAt(position));
    }

    private void styleTab(int position, boolean isSelected) {
        TextView tv = (TextView) strip.getChildAt(position);
        tv.setSelected(isSelected);
        tv.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
        tv.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Each call builds a new Tab, so listeners get a fresh object every time, unlike the library,
     * which keeps one Tab per position and passes that same instance.
     */
    private Tab tabAt(int position) {
        return new Tab(position, titles.get(position));
    }

    private void applyMode() {
        boolean fixed = tabMode != MODE_SCROLLABLE;
        setFillViewport(fixed);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(fixed
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public static class Tab {
        private final int position;
        private final CharSequence text;

        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
