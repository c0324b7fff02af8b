/*
 * A fixed-height popup that shows a four-column grid of order types for the user to pick from.
 * getChooseData builds the grid entries from two parallel resource arrays, names and type codes. A
 * tap on a cell is passed to OnItemClickListener, and the popup stays open; only a tap on the root
 * area closes it.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OrderType;
import net.ixrito.wkzjapp.widegt.recyclerview.LTRBNoLineItemDecoration;

public class OrderTypePopWindow extends BaseCustomPopup {
    private List<OrderType> list;
    private OnItemClickListener onItemClickListener;
    private CommonRecycleViewAdapter<OrderType> adapter;
    /**
     * Height in pixels, given to setContentView in initAttributes as the popup's height.
     */
    private int popHeight;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderTypePopWindow(Context context,int popHeight) {
        super(context);
        this.popHeight = popHeight;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_order_type, WindowManager.LayoutParams.MATCH_PARENT, popHeight);
        setFocusable(true);
        setFocusAndOutsideEnable(true);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.theme_main_background)));

    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // getChooseData builds a new list and assigns it to the list field; the adapter keeps the
        // list returned by this call.
        adapter = new CommonRecycleViewAdapter<OrderType>(getContext(), R.layout.item_order_type, getChooseData()) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderType orderType) {
                helper.setText(R.id.tv_name, orderType.getName());
                // Taps do not dismiss the popup, so the listener must call dismiss if it wants the
                // popup closed.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, orderType);
                        }
                    }

                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(),4));
        // The decoration gets the item count at this moment and the same column count of 4 as the
        // grid.
        rv.addItemDecoration(new LTRBNoLineItemDecoration(getContext(),4,adapter.getAll().size()));
        getChooseData();
    }


    /**
     * Pairs entry i of the name array with entry i of the int array, turned into a string; for
     * example, an int of 3 becomes "3". The int array must be at least as long as the name array,
     * or this throws ArrayIndexOutOfBoundsException; extra ints are ignored.
     */
    private List<OrderType> getChooseData() {
        list = new ArrayList<>();
        String[] order_type_name = getContext().getResources().getStringArray(R.array.order_history_type_name);
        int[] textArray = getContext().getResources().getIntArray(R.array.order_history_type_type);
        for (int i = 0; i < order_type_name.length; i++) {
            OrderType orderType = new OrderType(order_type_name[i], "" + textArray[i]);
            list.add(orderType);
        }
        return list;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, OrderType orderType);
    }

}
