/*
 * A generic bottom dialog holding a list. The constructor builds the adapter and forwards each
 * row's binding to listener.covert. initView runs on the first show: it docks the window at the
 * bottom at full width, attaches the RecyclerView and wires the optional add and close buttons to
 * onAdd and onExit. isShow is only a flag for callers; the dialog itself never changes it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.wkzjapp.R;

/**
 * A list that slides up from the bottom of the screen. The dialog layout holds a RecyclerView
 * (R.id.rv) and may hold an add button (R.id.tv_add) and a close button (R.id.iv_close); each row
 * uses the item layout and is filled by the listener.
 */
public class BottomSlideUpDialog<T> extends BaseDialog {

    private final int layoutId;
    private final int itemLayoutId;
    private final BottomSlideUpClickListener<T> listener;
    /**
     * Created in the constructor, so getAll and replaceAll work before the dialog is first shown.
     */
    private final CommonRecycleViewAdapter<T> adapter;
    private boolean isShow;

    public BottomSlideUpDialog(Context context, int layoutId, int itemLayoutId, final BottomSlideUpClickListener<T> listener, List<T> data) {
        super(context, R.style.BottomSlideUpDialogStyle);
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
        adapter = new CommonRecycleViewAdapter<T>(context, itemLayoutId) {
            @Override
            public void convert(ViewHolderHelper helper, T t) {
                // With a null listener, rows stay as inflated from the item layout.
                if (BottomSlideUpDialog.this.listener != null) {
                    BottomSlideUpDialog.this.listener.covert(helper, t);
                }
            }
        };
        // Null data starts the list empty.
        if (data != null) {
            adapter.addAll(data);
        }
    }

    @Override
    protected int getLayoutResource() {
        return layoutId;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity plus a MATCH_PARENT width make the window span the bottom of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // The layout must contain R.id.rv; without it, the next line fails.
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // The add and close buttons are optional: an id missing from the layout is skipped.
        View add = findViewById(R.id.tv_add);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd(v);
                    }
                }
            });
        }
        View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExit(v);
                    }
                }
            });
        }
    }

    public List<T> getAll() {
        return adapter.getAll();
    }

    public void replaceAll(List<T> data) {
        adapter.replaceAll(data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
