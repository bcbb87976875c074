package com.valdevik.joblib.core.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// The 1.x api/listener names the Kotlin code uses are Kotlin typealiases of these 2.x ones.
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdevik.joblib.core.R;
import com.valdevik.joblib.core.extension.ExtensionKt;
import com.valdevik.joblib.core.widget.ViewStatusManager;

import kotlin.Unit;

/**
 * A paged list screen on layout fragment_base_list, run like BaseListFragment: currentPage
 * starts at 1, a refresh resets it and loads with refresh set, load-more advances it first.
 */
public abstract class BaseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    protected int currentPage = 1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ViewStatusManager viewStatusManager;

    public abstract RecyclerView.Adapter<?> getAdapter();

    public abstract RecyclerView.LayoutManager layoutManager();

    public abstract void loadData(boolean refresh);

    protected void initViewAfterView() {
    }

    @Override
    protected final int getContentView() {
        return R.layout.fragment_base_list;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        smartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        viewStatusManager = findViewById(R.id.mViewStatusManager);
        initViewAfterView();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(layoutManager());
        View.OnClickListener reload = v -> {
            viewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading);
            loadData(true);
        };
        viewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.empty, reload);
        viewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.error, reload);
        viewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * After 500 ms: shows the list (or the empty view when it has no items) and ends the refresh
     * and load-more, the latter as having no more data when moreData is false.
     */
    protected void loadFinished(boolean moreData) {
        ExtensionKt.uiThread(this, 500, () -> {
            viewStatusManager.setStatus(ViewStatusManager.ViewStatus.success);
            smartRefreshLayout.finishRefresh(200);
            if (moreData) {
                smartRefreshLayout.finishLoadMore(200);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (getAdapter().getItemCount() == 0) {
                viewStatusManager.setStatus(ViewStatusManager.ViewStatus.empty);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadData(true);
        smartRefreshLayout.resetNoMoreData();
    }
}
