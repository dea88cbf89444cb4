// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a FrameLayout around the
// content that keeps the refresh / load-more state and calls the listeners. Refresh starts from
// autoRefresh() or a downward drag when the content is at its top; load-more from autoLoadMore(),
// an upward drag at the bottom, or a child RecyclerView scrolled to its end. No header/footer art.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByHand = false;
    private boolean pureScrollMode = false;
    private boolean overScrollBounce = true;
    private boolean overScrollDrag = false;
    private volatile boolean noMoreData = false;
    private volatile int state = IDLE;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless it was switched off by hand. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByHand) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByHand = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Pure scroll mode: the layout only bounces; it never refreshes or loads more. */
    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    /** The over-scroll flags are kept only: no bounce or drag offset is drawn here. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        overScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh at once; the delay (the header's closing animation) is not drawn here. */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (state == REFRESHING) {
            state = IDLE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /** Ends the load-more at once, like finishRefresh(int). */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        if (state == LOADING) {
            state = IDLE;
        }
        return this;
    }

    /** Ends the load-more at once; a failed one is drawn no differently here. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0);
    }

    /** Ends loading and blocks further load-more until resetNoMoreData() or the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        if (state == LOADING) {
            state = IDLE;
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /**
     * Starts a refresh now: calls the refresh listener unless refresh is off or busy. A refresh
     * reloads the first page, so it clears the no-more-data state.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || pureScrollMode || state != IDLE || refreshListener == null) {
            return false;
        }
        state = REFRESHING;
        noMoreData = false;
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more now (what scrolling to the bottom does), for users and tests alike. */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || pureScrollMode || noMoreData || state != IDLE || loadMoreListener == null) {
            return false;
        }
        state = LOADING;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View c = content();
                if (dy > touchSlop && (c == null || !c.canScrollVertically(-1))) {
                    dragging = true;
                } else if (dy < -touchSlop && (c == null || !c.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                if (dy > touchSlop * 4) {
                    autoRefresh();
                } else if (dy < -touchSlop * 4) {
                    autoLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging || super.onTouchEvent(ev);
        }
    }
}
