/*
 * A dropdown that lists AccountFilter entries and lets the user pick one. initViews binds the
 * constructor's list to a RecyclerView, coloring each row by its choose flag. A tap moves the flag
 * from the previously chosen filter to the tapped one, reports it to OnHistoryClickListener,
 * rebinds the rows and closes the popup. curAccountFilter holds the chosen entry across binding
 * and clicks, and tapping the root area also closes the popup.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

public class HistoryPopWindow extends BaseCustomPopup {
    /**
     * The list is stored, not copied, so setChoose calls on taps change the caller's own
     * AccountFilter objects.
     */
    private List<AccountFilter> filters;
    private CommonRecycleViewAdapter<AccountFilter> adapter;
    private OnHistoryClickListener onHistoryClickListener;
    /**
     * Set when a row whose filter isChoose is bound, and again on each tap. It stays null if no
     * filter starts out chosen. If two filters start out chosen, it holds whichever was bound
     * last, and only that one is cleared on the next tap.
     */
    private AccountFilter curAccountFilter;

    public HistoryPopWindow(Context context,List<AccountFilter> filters,OnHistoryClickListener onHistoryClickListener) {
        super(context);
        this.filters = filters;
        this.onHistoryClickListener = onHistoryClickListener;

    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_history, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
        setAnimationStyle(R.style.toppopwindow_anim_style);
        getPopupWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // Taps on the root that no row consumes close the popup without a choice.
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter = new CommonRecycleViewAdapter<AccountFilter>(getContext(), R.layout.item_history_pop,filters) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                helper.setText(R.id.tv_history,accountFilter.getDesc());
                final AppCompatTextView tv_history = helper.getView(R.id.tv_history);
                // Chosen rows use app_base_color and all others common_gray; this runs on every
                // bind, so colors follow the flags after notifyDataSetChanged.
                if(accountFilter.isChoose()) {
                    curAccountFilter = accountFilter;
                    tv_history.setTextColor(getContext().getResources().getColor(R.color.app_base_color));
                } else {
                    tv_history.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设置之前的未选择
                        if(curAccountFilter != null) {
                            curAccountFilter.setChoose(false);
                        }
                        accountFilter.setChoose(true);
                        //当前选择的项
                        curAccountFilter = accountFilter;
                        // The flags are already updated when the listener runs, so it sees the new
                        // choice.
                        if(onHistoryClickListener !=null){
                            onHistoryClickListener.onClick(view,accountFilter);
                        }

                        // Rebinding recolors the rows before the popup closes.
                        notifyDataSetChanged();
                        dismiss();

                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new CommonLineDecoration(getContext()));
    }


    public interface OnHistoryClickListener {
        void onClick(View view,AccountFilter accountFilter);
    }

}
