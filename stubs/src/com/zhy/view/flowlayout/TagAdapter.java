// Stand-in for the FlowLayout library's com.zhy.view.flowlayout.TagAdapter: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies a TagFlowLayout with one view per item of a list. */
public abstract class TagAdapter<T> {
    private final List<? extends T> data;

    public TagAdapter(List<? extends T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
