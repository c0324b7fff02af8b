/*
 * The constructor builds the CommonRecycleViewAdapter that holds the rows, so data can be added
 * before the dialog is shown. The adapter's convert step hands each row to the listener's covert.
 * initView puts the window at the bottom at full width, attaches the adapter to the IRecyclerView
 * and wires paging. When the list reaches its end, the footer shows LOADING and the listener is
 * asked for the next page, which the caller adds with addAll. setTitle and setLoadMoreStatue store
 * their values so they take effect whether or not the views exist yet.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.wkzjapp.R;

/**
 * A bottom list of one author's micro lessons, paged: the listener fills the rows and loads the
 * next page when the list reaches its end.
 */
public class TinyClassListDialog<T> extends BaseDialog {

    private final TinyClassListClickListener<T> listener;
    private final CommonRecycleViewAdapter<T> adapter;
    private IRecyclerView ir;
    private TextView tvTitle;
    private String title;
    /**
     * Kept here as well as in the view so the load-more guard can read it, and so a status set
     * before initView is applied there.
     */
    private LoadMoreFooterView.Status loadMoreStatus = LoadMoreFooterView.Status.GONE;
    /**
     * Only stored and returned. Nothing here changes it on show or dismiss, so it holds whatever
     * the caller last set.
     */
    private boolean isShow;

    public TinyClassListDialog(Context context, int itemLayoutId, TinyClassListClickListener<T> listener, List<T> data) {
        super(context, R.style.BottomSlideUpDialogStyle);
        this.listener = listener;
        // Rows are filled entirely by the listener; with a null listener they keep the item
        // layout's defaults.
        adapter = new CommonRecycleViewAdapter<T>(context, itemLayoutId) {
            @Override
            public void convert(ViewHolderHelper helper, T t) {
                if (TinyClassListDialog.this.listener != null) {
                    TinyClassListDialog.this.listener.covert(helper, t);
                }
            }
        };
        // A null list starts the dialog empty; pages can be added later with addAll.
        if (data != null) {
            adapter.addAll(data);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_tiny_class_list;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        // getWindow can return null. When it does, the dialog keeps its default placement and
        // width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Applies a title set before initView; null shows no text.
        tvTitle.setText(title);
        ir = (IRecyclerView) findViewById(R.id.ir);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
        ir.setAdapter(adapter);
        ir.setLoadMoreEnabled(true);
        ir.setLoadMoreStatus(loadMoreStatus);
        ir.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Once the caller sets THE_END, reaching the end again does nothing. Otherwise the
                // footer switches to LOADING before the listener is asked for the next page.
                if (loadMoreStatus != LoadMoreFooterView.Status.THE_END && listener != null) {
                    setLoadMoreStatue(LoadMoreFooterView.Status.LOADING);
                    listener.onLoadMore(loadMoreView);
                }
            }
        });
        // The close icon does not dismiss the dialog itself; closing is left to the listener's
        // onExit, and with no listener the tap does nothing.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(v);
                }
            }
        });
    }

    /**
     * Stored for initView if the view is not found yet, otherwise shown at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void addAll(List<T> data) {
        adapter.addAll(data);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Can be called before initView; the value waits in loadMoreStatus and is handed to the list
     * there.
     */
    public void setLoadMoreStatue(LoadMoreFooterView.Status status) {
        loadMoreStatus = status;
        if (ir != null) {
            ir.setLoadMoreStatus(status);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
