// Stand-in for the list-adapter helper library (com.chad.library), not served by any registry
// here: a RecyclerView adapter over a list of items with one layout per row type, item clicks,
// an empty view and load-more requests when the last row comes into view.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Row type of the empty view, apart from any item type.
     */
    public static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreState = LOAD_MORE_IDLE;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items and lets load-more ask again.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreState = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            // The empty view's row, if shown, goes away.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /**
     * The view is the only row while there are no items.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A scroll of the list asks for more once its last item row is on screen.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if ((dx != 0 || dy != 0) && lastVisiblePosition(view) >= data.size() - 1) {
                    requestLoadMore();
                }
            }
        });
    }

    public void loadMoreComplete() {
        loadMoreState = LOAD_MORE_IDLE;
    }

    /**
     * No more requests until setNewData.
     */
    public void loadMoreEnd() {
        loadMoreState = LOAD_MORE_END;
    }

    /**
     * The next scroll to the last row asks again.
     */
    public void loadMoreFail() {
        loadMoreState = LOAD_MORE_FAIL;
    }

    private boolean isShowingEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private int lastVisiblePosition(RecyclerView view) {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < view.getChildCount(); i++) {
            last = Math.max(last, view.getChildAdapterPosition(view.getChildAt(i)));
        }
        return last;
    }

    private void requestLoadMore() {
        if (loadMoreListener != null && !data.isEmpty()
                && (loadMoreState == LOAD_MORE_IDLE || loadMoreState == LOAD_MORE_FAIL)) {
            loadMoreState = LOAD_MORE_LOADING;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /**
     * Type of an item row; the multi-item adapter takes it from the item.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        return isShowingEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowingEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            ViewParent oldParent = emptyView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(emptyView);
            }
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            int height = params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height;
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return (K) new BaseViewHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, data.get(position));
        if (position == data.size() - 1) {
            requestLoadMore();
        }
    }
}
