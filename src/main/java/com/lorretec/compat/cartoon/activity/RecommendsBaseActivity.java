/*
 * Shows a paged, pull-to-refresh list of cartoons of one type, read from the launching Intent's
 * "type" extra, with an optional "title" extra for the toolbar. inInitData creates and attaches
 * the presenter and then loads page 1; later pages are requested when the adapter asks for more.
 * Results and errors come back through the CartoonContract.View callbacks. These use the shared
 * page counter to decide between replacing and appending rows, and to roll the counter back after
 * a failure. The LoadingView is the adapter's empty view, so its loading, empty and error states
 * appear only while the list has no rows.
 */
package com.lorretec.compat.cartoon.activity;

import android.CartoonContract;
import android.ConfigManager;
import android.PageTracker;
import android.RecommendsPresenter;
import android.UrlJumper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorretec.compat.R;
import com.lorretec.compat.base.BaseActivity;
import com.lorretec.compat.cartoon.adapter.CartoonMoreAdapter;
import com.lorretec.compat.cartoon.bean.CartoonData;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.lorretec.compat.model.AppLinerLayoutManager;
import com.lorretec.compat.widgets.LoadingView;
import com.lorretec.compat.widgets.ToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecommendsBaseActivity extends BaseActivity<RecommendsPresenter> implements CartoonContract.View{

    public CartoonMoreAdapter moreAdapter;

    /**
     * Last page number requested. It is 0 before the first load, onRefresh resets it to 1,
     * requestNextPage increments it and a failed load decrements it.
     */
    public int page = 0;

    public String cartoonType;

    public LoadingView loadingView;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Called by the adapter's load-more listener, and skipped while a load is in flight. The
     * increment happens before the request so that showCartoons sees a page above 1 and appends.
     * For example, after a refresh page is 1, so this asks for page 2 with 12 items; if that
     * fails, showError puts page back to 1 and the next attempt asks for page 2 again.
     */
    private void requestNextPage() {
        if (null != presenter && !presenter.isLoading()) {
            page++;
            presenter.loadCartoons("1",cartoonType,"1",page,12,true);
        }
    }

    @Override
    public void inInitData() {
        cartoonType = getIntent().getStringExtra("type");

        // The presenter must exist before onRefresh runs, because its null check would otherwise
        // skip the first load.
        presenter = new RecommendsPresenter();
        presenter.attachView(this);

        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommends);
    }

    @Override
    public void onInitView() {
        String title = getIntent().getStringExtra("title");

        ToolBar bar = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }

        bar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                RecommendsBaseActivity.this.onBackPressed();
            }
        });

        swipeRefreshLayout = findViewById(R.id.cat_swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);

        /* 添加下拉刷新事件 */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecommendsBaseActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        moreAdapter = new CartoonMoreAdapter(null);
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only views tagged with a CartoonItem react. A non-empty jump_url is opened as a
                // link; otherwise the detail screen opens with the item's id and cover.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();

                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        UrlJumper.open(item.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                        // NEW_TASK lets startActivity succeed even when getContext() is not an
                        // Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("id",item.getId());
                        intent.putExtra("cover",item.getCover());

                        getContext().startActivity(intent);
                    }
                }
            }
        });

        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                RecommendsBaseActivity.this.onRefresh();
            }
        });

        // Fires when the list scrolls to its end; requestNextPage refuses to start a second load
        // while one is running.
        moreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestNextPage();
            }
        }, recyclerView);

        // Because the loading view is the empty view, its states are visible only while the
        // adapter holds no data.
        moreAdapter.setEmptyView(loadingView);

        recyclerView.setAdapter(moreAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.getInstance().pause();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Setting page to 1 makes showCartoons replace the list instead of appending to it. The
        // request is skipped if a load is already running.
        if (null != presenter && !presenter.isLoading()) {
            page = 1;
            presenter.loadCartoons("1",cartoonType,"1",page,12,true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().resume(ConfigManager.getInstance().getUserInfo());

        // Clears a refresh spinner that may still be showing when no load is running.
        if (null != presenter && !presenter.isLoading()) {
            if ((null != swipeRefreshLayout) && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only on an empty list, so refreshes and load-more
        // keep the existing rows visible.
        if (null != loadingView && (null != moreAdapter && moreAdapter.getData().size() == 0)) {
            loadingView.showLoading();
        }
    }

    @Override
    public void showCartoons(List<CartoonItem> itemList) {
        if (null != loadingView) {
            loadingView.hideAll();
        }

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (null != moreAdapter) {
            // Page 1 means a refresh, so the result replaces the list; any later page is appended.
            // loadMoreComplete then re-arms the load-more footer.
            if (1 == page) {
                moreAdapter.setNewData(itemList);
            } else {
                moreAdapter.addData(itemList);
            }

            moreAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(int code, String message) {
        if (null != loadingView) {
            // Code -2 means there was no data. The empty text is shown, and loadMoreEnd stops
            // further load-more requests.
            if (-2 == code) {
                //没有数据
                loadingView.showEmptyText(message);
                if (null != moreAdapter) {
                    moreAdapter.loadMoreEnd();
                }
            } else {
                // Any other error undoes the increment made by requestNextPage, so a retry asks
                // for the same page, and loadMoreFail lets the footer offer a retry. Both steps
                // happen only when loadingView is non-null.
                page--;

                loadingView.showErrorText(message);

                if (null != moreAdapter) {
                    moreAdapter.loadMoreFail();
                }
            }
        }

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCount(String count) {

    }

    @Override
    public void showIndex(CartoonData data) {

    }
}
