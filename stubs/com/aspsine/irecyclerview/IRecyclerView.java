// Stand-in for the IRecyclerView library (com.aspsine.irecyclerview.IRecyclerView): a RecyclerView
// that wraps its adapter with four extra rows (pull-to-refresh header, header container, footer
// container, load-more footer), pulls down to refresh and asks for more rows at the end.
//
// Layout attributes, read by name (declared in res/values/attrs_stubs.xml): refreshEnabled, loadMoreEnabled
// (booleans), refreshHeaderLayout, loadMoreFooterLayout (layouts used instead of the built-in views).
package com.aspsine.irecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

public class IRecyclerView extends RecyclerView {

    /** View types of the four rows the list adds around the adapter's own rows. */
    public static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    public static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    public static final int TYPE_LOAD_MORE_FOOTER = Integer.MAX_VALUE;
    /** Rows before the adapter's first row. */
    static final int HEAD_COUNT = 2;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final FrameLayout mRefreshHeaderContainer;
    private View mRefreshHeaderView;
    private int mRefreshHeaderHeight;
    private final LinearLayout mHeaderViewContainer;
    private final LinearLayout mFooterViewContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private View mLoadMoreFooterView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mDownY = -1;
    private boolean mPulling;
    private boolean mLoadMoreArmed = true;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int refreshHeaderLayout = 0;
        int loadMoreFooterLayout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("refreshEnabled".equals(name)) {
                    mRefreshEnabled = attrs.getAttributeBooleanValue(i, true);
                } else if ("loadMoreEnabled".equals(name)) {
                    mLoadMoreEnabled = attrs.getAttributeBooleanValue(i, true);
                } else if ("refreshHeaderLayout".equals(name)) {
                    refreshHeaderLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("loadMoreFooterLayout".equals(name)) {
                    loadMoreFooterLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        mRefreshHeaderContainer = new FrameLayout(context);
        mRefreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderViewContainer = newContainer(context);
        mFooterViewContainer = newContainer(context);
        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Without a named layout, the stub still builds a plain text refresh header and a
        // LoadMoreFooterView footer, whereas the library sets no refresh header or load-more
        // footer unless the layout names one.
        View header = refreshHeaderLayout != 0
                ? LayoutInflater.from(context).inflate(refreshHeaderLayout, mRefreshHeaderContainer, false)
                : createDefaultRefreshHeader(context);
        setRefreshHeaderView(header);
        View footer = loadMoreFooterLayout != 0
                ? LayoutInflater.from(context).inflate(loadMoreFooterLayout, mLoadMoreFooterContainer, false)
                : createDefaultLoadMoreFooter(context);
        setLoadMoreFooterView(footer);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    // A new gesture may ask again (after an error, say).
                    mLoadMoreArmed = true;
                } else if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** The load-more footer when the layout names none. */
    protected View createDefaultLoadMoreFooter(Context context) {
        return new LoadMoreFooterView(context);
    }

    /** The refresh header when the layout names none. */
    protected View createDefaultRefreshHeader(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setText("下拉刷新");
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
        return tv;
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        mRefreshHeaderContainer.removeAllViews();
        mRefreshHeaderView = refreshHeaderView;
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : 0;
        if (height <= 0) {
            refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(refreshHeaderView.getMeasuredHeight(), dp(50));
        }
        mRefreshHeaderHeight = height;
        mRefreshHeaderContainer.addView(refreshHeaderView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = loadMoreFooterView;
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) loadMoreFooterView).setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
                @Override
                public void onRetry(LoadMoreFooterView view) {
                    requestLoadMore();
                }
            });
        }
        mLoadMoreFooterContainer.addView(loadMoreFooterView);
        mLoadMoreFooterContainer.setVisibility(mLoadMoreEnabled ? VISIBLE : GONE);
    }

    public View getRefreshHeaderView() {
        return mRefreshHeaderView;
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderViewContainer;
    }

    public LinearLayout getFooterContainer() {
        return mFooterViewContainer;
    }

    public void addHeaderView(View headerView) {
        mHeaderViewContainer.addView(headerView);
    }

    public void addFooterView(View footerView) {
        mFooterViewContainer.addView(footerView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
        if (!enabled && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true shows the refresh header and then calls the refresh listener (on the next main-loop
     * turn, so a listener set right after still gets it); false hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing) {
                return;
            }
            mRefreshing = true;
            if (mRefreshEnabled) {
                // The header jumps to its full height at once, and in the else branch straight
                // back to 0; the library animates these moves.
                setHeaderHeight(mRefreshHeaderHeight);
                headerText("正在刷新");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            });
        } else {
            mRefreshing = false;
            mLoadMoreArmed = true;
            setHeaderHeight(0);
            headerText("下拉刷新");
        }
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        mLoadMoreArmed = true;
        if (mLoadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) mLoadMoreFooterView).setStatus(status);
        }
    }

    /** Whether the load-more footer lets a new page start (idle or after an error). */
    public boolean canLoadMore() {
        if (mLoadMoreFooterView instanceof LoadMoreFooterView) {
            return ((LoadMoreFooterView) mLoadMoreFooterView).canLoadMore();
        }
        return true;
    }

    private void headerText(String text) {
        // The library expects a refresh header that implements its RefreshTrigger interface and
        // calls it as the pull moves, is released and completes. Here a custom header gets no
        // calls, and only the built-in plain TextView header changes, through its text.
        if (mRefreshHeaderView instanceof TextView && mRefreshHeaderView.getClass() == TextView.class) {
            ((TextView) mRefreshHeaderView).setText(text);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mRefreshHeaderContainer.setLayoutParams(lp);
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mRefreshing || mOnLoadMoreListener == null) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager lm = getLayoutManager();
        if (adapter == null || lm == null || adapter.getItemCount() <= 4) {
            return;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            for (int p : into) {
                last = Math.max(last, p);
            }
        }
        // The caller's last row is in view (the two footer rows after it may have no height).
        if (last >= adapter.getItemCount() - 3 && mLoadMoreArmed) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (mOnLoadMoreListener == null) {
            return;
        }
        // One call each time the end is reached: the list asks again once the caller has given an
        // answer (a footer status, new rows) or the refresh has ended.
        mLoadMoreArmed = false;
        mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
    }

    // ---- pull to refresh ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshEnabled && !mRefreshing && mOnRefreshListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    if (mDownY < 0) {
                        mDownY = e.getY();
                    }
                    float dy = e.getY() - mDownY;
                    if ((mPulling || !canScrollVertically(-1)) && dy > 0) {
                        mPulling = true;
                        int h = (int) (dy / 2);
                        setHeaderHeight(h);
                        headerText(h >= mRefreshHeaderHeight ? "释放刷新" : "下拉刷新");
                        return true;
                    } else if (mPulling) {
                        mPulling = false;
                        setHeaderHeight(0);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPulling) {
                        mPulling = false;
                        mDownY = -1;
                        if (mRefreshHeaderContainer.getLayoutParams().height >= mRefreshHeaderHeight
                                && e.getActionMasked() == MotionEvent.ACTION_UP) {
                            setRefreshing(true);
                        } else {
                            setHeaderHeight(0);
                        }
                        return true;
                    }
                    mDownY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    // ---- adapter wrapping ----

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old instanceof WrapperAdapter) {
            ((WrapperAdapter) old).release();
        }
        // In the library, only setIAdapter wraps the adapter and setAdapter is the plain
        // RecyclerView one. Here every non-null adapter passed to setAdapter is wrapped, so
        // getAdapter() returns the wrapper with its four extra rows.
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    /** The same as setAdapter: the adapter's rows go between the list's own rows. */
    public void setIAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    /**
     * When the adapter is set while a grid is in place, the list's own rows take the whole width
     * and the grid's lookup is asked with the caller's own positions; a grid set after the adapter
     * keeps the caller's lookup as it is, which then reads this list's adapter (getAdapter()).
     */
    void fullSpanForOwnRows(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup original = glm.getSpanSizeLookup();
            if (original instanceof OwnRowsSpanLookup) {
                return;
            }
            glm.setSpanSizeLookup(new OwnRowsSpanLookup() {
                @Override
                public int getSpanSize(int position) {
                    Adapter adapter = getAdapter();
                    if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).isOwnRow(position)) {
                        return glm.getSpanCount();
                    }
                    // the caller's lookup counts its own rows only, as its adapter does
                    return original.getSpanSize(position - HEAD_COUNT);
                }
            });
        }
    }

    private abstract static class OwnRowsSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class OwnRowHolder extends ViewHolder {
        OwnRowHolder(View itemView) {
            super(itemView);
        }
    }

    /** The adapter set on the list: the caller's rows between the list's own four rows. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoadMoreArmed = true;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoadMoreArmed = true;
                notifyItemRangeInserted(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + HEAD_COUNT + i, toPosition + HEAD_COUNT + i);
                }
            }
        };

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        boolean isOwnRow(int position) {
            return position < HEAD_COUNT || position >= getItemCount() - 2;
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 2) {
                return TYPE_FOOTER;
            } else if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - HEAD_COUNT);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View own = null;
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    own = mRefreshHeaderContainer;
                    break;
                case TYPE_HEADER:
                    own = mHeaderViewContainer;
                    break;
                case TYPE_FOOTER:
                    own = mFooterViewContainer;
                    break;
                case TYPE_LOAD_MORE_FOOTER:
                    own = mLoadMoreFooterContainer;
                    break;
                default:
                    return mAdapter.onCreateViewHolder(parent, viewType);
            }
            if (own.getParent() instanceof ViewGroup && own.getParent() != IRecyclerView.this) {
                ((ViewGroup) own.getParent()).removeView(own);
            }
            return new OwnRowHolder(own);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isOwnRow(position)) {
                mAdapter.onBindViewHolder(holder, position - HEAD_COUNT);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isOwnRow(position)) {
                mAdapter.onBindViewHolder(holder, position - HEAD_COUNT, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof OwnRowHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof OwnRowHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof OwnRowHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            fullSpanForOwnRows(recyclerView.getLayoutManager());
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
