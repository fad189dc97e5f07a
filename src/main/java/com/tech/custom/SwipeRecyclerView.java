/*
 * Combines pull-to-refresh with scroll-triggered paging over a RecyclerView. The caller's adapter
 * is wrapped so that one footer row showing the BaseFooterView is appended while load-more is
 * enabled and there is data. A DataObserver on the caller's adapter forwards each change to the
 * wrapper and switches between the list and an optional empty view. Scrolling to the last row
 * calls OnLoadListener.onLoadMore and sets a flag that blocks further calls until complete or
 * stopLoadingMore clears it. The footer's look is set through onError, onNoMore, onLoadingMore and
 * onNetChange.
 */
package com.tech.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldanix.R;

public class SwipeRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout      m_refreshLayout;                    // SwipeRecyclerView 布局
    private RecyclerView            m_recyclerView;                     // SwipeRecyclerView 布局中的 RecyclerView
    private RecyclerView.LayoutManager m_layoutManager;                 // SwipeRecyclerView 布局中的 LayoutManager
    private BaseFooterView          m_baseFootView;                     // SwipeRecyclerView 底部布局
    private View                    m_viewEmpty;                        // 空数据时显示的布局
    private AdapterWrapper          m_adapterWrapper;                   // 对传入的是 Adapter 进行包装
    private DataObserver            m_dataObserver;                     // 监听数据变化通知
    /**
     * Adapter position of the last visible row, recomputed on each qualifying scroll and compared
     * with the wrapper's last index to decide on load-more.
     */
    private int                     m_s32LastVisiblePosition = 0;      // 最后的可视化位置
    private boolean                 m_bIsRefreshEnable;                 // 是否可刷新
    private boolean                 m_bIsLoadMoreEnable;                // 是否可以加载更多
    /**
     * Set when onLoadMore is called and cleared by stopLoadingMore, and so by complete or by
     * disabling load-more; while set, scrolling does not call onLoadMore again.
     */
    private boolean                 m_bIsLoadingMore;                   // 是否正在加载更多
    /**
     * Changed only by DataObserver.onChanged, and only when an empty view has been set.
     */
    private boolean                 m_bIsEmptyViewShowing;              // 是否显示了空布局

    /**
     * The caller's span lookup for grids; it is read on every getSpanSize call, so it may be set
     * before or after the adapter.
     */
    private GridLayoutManager.SpanSizeLookup   m_spanSizeLookup;                    // RecyclerView 控制管理器的监听
    private OnLoadListener m_onLoadListener;                   // 加载刷新回调

    /**
     * Host callbacks: onLoadMore when the footer row scrolls into view, onRefresh on a pull or on
     * setRefreshing(true).
     */
    public interface OnLoadListener {
        void onLoadMore();
        void onRefresh();
    }

    /**
     * The other two constructors chain here, so setup runs once per instance.
     */
    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSwipeRecyclerView();
    }

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout manager is taken from the inflated RecyclerView and read again on each scroll, so
     * one set later is still used.
     */
    private void setupSwipeRecyclerView() {
        m_bIsEmptyViewShowing = false;
        m_bIsRefreshEnable = true;
        m_bIsLoadingMore = false;
        m_bIsLoadMoreEnable = true;
        m_baseFootView = new SimpleFooterView(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_recyclerview, this);
        m_refreshLayout = view.findViewById(R.id.srl_layout);
        m_recyclerView = view.findViewById(R.id.rv_list);
        m_layoutManager = m_recyclerView.getLayoutManager();

        m_refreshLayout.setOnRefreshListener(this);
        m_recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int s32NewState) {
                super.onScrollStateChanged(recyclerView, s32NewState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int s32Dx, int s32Dy) {
                super.onScrolled(recyclerView, s32Dx, s32Dy);
                // Skipped while load-more is off, a refresh is running or a load is still pending,
                // so onLoadMore is not called twice for the same page.
                if (m_bIsLoadMoreEnable && !isRefreshing() && !m_bIsLoadingMore) {
                    m_layoutManager = m_recyclerView.getLayoutManager();

                    // A grid is also a linear manager, so it is checked first.
                    if (m_layoutManager instanceof GridLayoutManager) {
                        // 网格布局管理器
                        m_s32LastVisiblePosition = ((GridLayoutManager) m_layoutManager).findLastCompletelyVisibleItemPosition();
                    } else if (m_layoutManager instanceof LinearLayoutManager) {
                        // 线性布局管理器
                        m_s32LastVisiblePosition = ((LinearLayoutManager) m_layoutManager).findLastVisibleItemPosition();
                    } else if (m_layoutManager instanceof StaggeredGridLayoutManager) {
                        // 瀑布流形式的布局管理器
                        int[] arrayLastPositions = new int[((StaggeredGridLayoutManager) m_layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) m_layoutManager).findLastVisibleItemPositions(arrayLastPositions);
                        // Each span reports its own last visible position and the largest is used;
                        // spans reporting [7, 9] give 9.
                        m_s32LastVisiblePosition = findMax(arrayLastPositions);
                    }

                    // This count includes the footer row: 10 inner items with load-more on give 11
                    // rows, so a last visible position of 10 triggers loading.
                    int s32TotalItemCount = (m_adapterWrapper == null? 0: m_adapterWrapper.getItemCount());
                    // 是否需要加载更多
                    if (s32TotalItemCount > 1 && m_s32LastVisiblePosition == s32TotalItemCount - 1) {
                        if (m_onLoadListener != null) {
                            // The flag is set only when a listener exists, so without one nothing
                            // is blocked.
                            m_bIsLoadingMore = true;
                            m_onLoadListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Expects at least one element; the array is sized by the staggered manager's span count.
     */
    private int findMax(int[] arrayLastPositions) {
        int s32Max = arrayLastPositions[0];
        for (int s32Value : arrayLastPositions) {
            if (s32Value > s32Max) {
                s32Max = s32Value;
            }
        }
        return s32Max;
    }

    public void setRefreshEnable(boolean bIsRefreshEnable) {
        m_bIsRefreshEnable = bIsRefreshEnable;
        // Disabling the SwipeRefreshLayout turns off the pull gesture.
        m_refreshLayout.setEnabled(m_bIsRefreshEnable);
    }

    public boolean getRefreshEnable() {
        return m_bIsRefreshEnable;
    }

    public void setLoadMoreEnable(boolean bIsLoadMoreEnable) {
        if (!bIsLoadMoreEnable) {
            // Runs before the flag changes, so stopLoadingMore still counts the footer and redraws
            // that row.
            stopLoadingMore();
        }
        m_bIsLoadMoreEnable = bIsLoadMoreEnable;
    }

    public boolean getLoadMoreEnable() {
        return m_bIsLoadMoreEnable;
    }

    public boolean isRefreshing() {
        return m_refreshLayout.isRefreshing();
    }

    public boolean isLoadingMore() {
        return m_bIsLoadingMore;
    }

    public boolean isEmptyViewShowing() {
        return m_bIsEmptyViewShowing;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return m_refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return m_recyclerView;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        m_onLoadListener = onLoadListener;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        m_spanSizeLookup = spanSizeLookup;
    }

    public void setFooterView(BaseFooterView loadMoreView) {
        if (loadMoreView != null) {
            m_baseFootView = loadMoreView;
        }
    }

    /**
     * The old empty view is taken out of this frame; the new one is added later by
     * DataObserver.onChanged, which runs here only once an adapter has been set.
     */
    public void setEmptyView(View emptyView) {
        if (m_viewEmpty != null) {
            removeView(m_viewEmpty);
        }

        m_viewEmpty = emptyView;
        if (m_dataObserver != null) {
            m_dataObserver.onChanged();
        }
    }

    /**
     * A null adapter is ignored. One DataObserver is kept and is moved off the previous caller
     * adapter, and onChanged runs at once so the empty view matches the new data.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            if (null == m_dataObserver) {
                m_dataObserver = new DataObserver();
            } else if (m_adapterWrapper != null) {
                m_adapterWrapper.m_adapterInner.unregisterAdapterDataObserver(m_dataObserver);
            }

            m_adapterWrapper = new AdapterWrapper(adapter);
            m_recyclerView.setAdapter(m_adapterWrapper);
            // 观察数据的改变
            adapter.registerAdapterDataObserver(m_dataObserver);
            m_dataObserver.onChanged();
        }
    }

    /**
     * The host calls this to hide the refresh spinner and let scrolling trigger load-more again.
     */
    public void complete() {
        m_refreshLayout.setRefreshing(false);
        stopLoadingMore();
    }

    public void setRefreshing(final boolean bIsRefreshing) {
        // Posted so it runs on the layout's UI thread. SwipeRefreshLayout does not call its own
        // listener when refreshing is set in code, so onRefresh is called here, as a pull does;
        // the load-more flag stays set after the last page, so it cannot hold a new query back.
        m_refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                m_refreshLayout.setRefreshing(bIsRefreshing);
                if (bIsRefreshing) {
                    if (m_onLoadListener != null) {
                        m_onLoadListener.onRefresh();
                    }
                }
            }
        });
    }

    /**
     * Clears the pending-load flag and asks for the last row to be redrawn, which is the footer
     * while load-more is on; an empty wrapper gets no notice.
     */
    public void stopLoadingMore() {
        m_bIsLoadingMore = false;
        if (m_adapterWrapper != null && m_adapterWrapper.getItemCount() > 0) {
            m_adapterWrapper.notifyItemRangeChanged(m_adapterWrapper.getItemCount() - 1, 1);
        }
    }

    /**
     * Called by SwipeRefreshLayout on a pull: the footer is reset to its loading look first, and
     * nothing happens when no listener is set.
     */
    @Override
    public void onRefresh() {
        if (m_onLoadListener != null) {
            if (m_baseFootView != null) {
                m_baseFootView.onLoadingMore();
            }
            m_onLoadListener.onRefresh();
        }
    }

    /**
     * This and the next three only pass the state to the current footer view; the wrapper never
     * binds the footer row, so these are how its content changes.
     */
    public void onNetChange(boolean bIsAvailable) {
        if (m_baseFootView != null) {
            m_baseFootView.onNetChange(bIsAvailable);
        }
    }

    public void onLoadingMore() {
        if (m_baseFootView != null) {
            m_baseFootView.onLoadingMore();
        }
    }

    public void onNoMore(CharSequence strNoMore) {
        if (m_baseFootView != null) {
            m_baseFootView.onNoMore(strNoMore);
        }
    }

    public void onError(CharSequence strError) {
        if (m_baseFootView != null) {
            m_baseFootView.onError(strError);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the caller's items at their own positions plus one trailing footer row; calls for
     * other positions go straight to the inner adapter with no offset.
     */
    private class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        RecyclerView.Adapter<RecyclerView.ViewHolder> m_adapterInner;
        /**
         * View type kept for the footer; an inner view type of 256 would also be built as a footer
         * by onCreateViewHolder.
         */
        public static final int TYPE_FOOTER = 256;

        public AdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            m_adapterInner = adapter;
        }

        /**
         * True only for the last position while load-more is on: 5 inner items give 6 rows, and
         * position 5 is the footer.
         */
        public boolean isLoadMoreItem(int s32Position) {
            return m_bIsLoadMoreEnable && s32Position == getItemCount() - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int s32ViewType) {
            // Each footer holder wraps the m_baseFootView instance held at that moment.
            return (TYPE_FOOTER == s32ViewType) ? new FooterViewHolder(m_baseFootView): m_adapterInner.onCreateViewHolder(parent, s32ViewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int s32Position) {
            if (!isLoadMoreItem(s32Position)) {
                m_adapterInner.onBindViewHolder(holder, s32Position);
            }
        }

        @Override
        public int getItemViewType(int s32Position) {
            return isLoadMoreItem(s32Position) ? TYPE_FOOTER : m_adapterInner.getItemViewType(s32Position);
        }

        @Override
        public int getItemCount() {
            // An empty inner adapter yields 0 rows with no footer; otherwise one row is added
            // while load-more is on.
            int s32Count = (m_adapterInner == null ? 0 : m_adapterInner.getItemCount());
            if (s32Count == 0) {
                s32Count = 0;
            } else {
                s32Count += (m_bIsLoadMoreEnable ? 1 : 0);
            }
            return s32Count;
        }

        @Override
        public long getItemId(int s32Position) {
            return m_adapterInner.getItemId(s32Position);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is stretched across all columns.
            if (null != lp
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && isLoadMoreItem(holder.getPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
            m_adapterInner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            m_adapterInner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The lookup is installed when the wrapper is attached, so a grid manager must already
            // be on the RecyclerView by then.
            if (null != layoutManager && layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int s32Position) {
                        boolean bIsLoadMore = isLoadMoreItem(s32Position);
                        // The footer takes the whole row, and other items use the caller's lookup
                        // or 1; with a span count of 3 and no lookup, the footer gets 3 and items
                        // get 1.
                        return (m_spanSizeLookup != null && !bIsLoadMore) ? m_spanSizeLookup.getSpanSize(s32Position) : (bIsLoadMore ? gridManager.getSpanCount() : 1);
                    }
                });
            }
            m_adapterInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            m_adapterInner.onDetachedFromRecyclerView(recyclerView);
        }

        /**
         * Observers, including the RecyclerView's own, watch the wrapper; the DataObserver hands
         * the inner adapter's change notices on to them, so the footer row is counted.
         */
        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            m_adapterInner.onViewRecycled(holder);
        }
    }

    /**
     * Registered on the caller's adapter, not the wrapper: it passes each notice on to the
     * wrapper, whose observers include the RecyclerView, and on a full change also toggles the
     * empty view.
     */
    class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // This is the wrapper, so its count includes any footer.
            RecyclerView.Adapter adapter = m_recyclerView.getAdapter();
            if (adapter != null && m_viewEmpty != null) {
                int s32Count = 0;
                // s32Count is the row count that means no data: 1 when a footer would be shown,
                // else 0. Because the wrapper drops the footer when the inner adapter is empty,
                // the test below holds only when the caller's adapter has no items.
                if (m_bIsLoadMoreEnable && (adapter.getItemCount() != 0)) {
                    s32Count++;
                }

                if (adapter.getItemCount() == s32Count) {
                    m_bIsEmptyViewShowing = true;

                    // Added to this frame the first time it is needed, centred over the list.
                    if (m_viewEmpty.getParent() == null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        addView(m_viewEmpty, layoutParams);
                    }

                    m_recyclerView.setVisibility(View.GONE);
                    m_viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    m_bIsEmptyViewShowing = false;
                    m_viewEmpty.setVisibility(View.GONE);
                    m_recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Runs whether or not an empty view is set, so the wrapper recounts its rows, footer
            // included.
            m_adapterWrapper.notifyDataSetChanged();
        }

        /**
         * Positions pass through unchanged because inner items keep their index in the wrapper,
         * with the footer after them.
         */
        @Override
        public void onItemRangeChanged(int s32PositionStart, int s32ItemCount) {
            super.onItemRangeChanged(s32PositionStart, s32ItemCount);
            m_adapterWrapper.notifyItemRangeChanged(s32PositionStart, s32ItemCount);
        }

        @Override
        public void onItemRangeInserted(int s32PositionStart, int s32ItemCount) {
            super.onItemRangeInserted(s32PositionStart, s32ItemCount);
            m_adapterWrapper.notifyItemRangeInserted(s32PositionStart, s32ItemCount);
        }

        @Override
        public void onItemRangeMoved(int s32FromPosition, int s32ToPosition, int s32ItemCount) {
            super.onItemRangeMoved(s32FromPosition, s32ToPosition, s32ItemCount);
            m_adapterWrapper.notifyItemMoved(s32FromPosition, s32ToPosition);
        }

        @Override
        public void onItemRangeRemoved(int s32PositionStart, int s32ItemCount) {
            super.onItemRangeRemoved(s32PositionStart, s32ItemCount);
            m_adapterWrapper.notifyItemRangeRemoved(s32PositionStart, s32ItemCount);
        }
    }
}
