/*
 * Popup that shows a vertical list of pen colors and reports the one picked. When the library
 * builds the content view, the color list is filled first and then handed to a quick adapter that
 * draws each entry as a rounded swatch; tapping a swatch passes its color int to the registered
 * listener and closes the popup.
 */
package net.ixrito.wkzjapp.newui.base.record.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;

import razerdp.basepopup.BasePopupWindow;

public class ChoosePenColorPopWindow extends BasePopupWindow {
    private RecyclerView rv;

    public interface OnItemClickListener{
        void onItemClick(int color);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public ChoosePenColorPopWindow(Context context) {
        super(context);
        setBackground(0);
    }

    @Override
    public View onCreateContentView() {
        View view =  createPopupById(R.layout.re_pop_choose_pen_color);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        // Must run before initRecyclerView, because the adapter is built from colorList and would
        // otherwise receive null.
        initColor();
        initRecyclerView();
        return view;
    }
    private List<Integer> colorList;
    /**
     * The order here is the on-screen order: three resource colors followed by plain red.
     */
    private void initColor(){
        colorList = new ArrayList<>();
        colorList.add( ContextCompat.getColor(getContext(),R.color.re_pen_color_black));
        colorList.add( ContextCompat.getColor(getContext(),R.color.re_pen_color_yellow));
        colorList.add( ContextCompat.getColor(getContext(),R.color.re_pen_color_blue));
        colorList.add(  Color.RED );

    }
    private void initRecyclerView(){
        rv.setAdapter(new BaseQuickAdapter<Integer,BaseViewHolder>(R.layout.re_pop_color_item,colorList) {
            @Override
            protected void convert(BaseViewHolder helper, final Integer item) {
                GradientDrawable drawable = new GradientDrawable();
                // Corner radius is in pixels, so how round the swatch looks depends on the item
                // size set in re_pop_color_item.
                drawable.setCornerRadius(60);
                drawable.setColor(item);
                AppCompatTextView tv_item = helper.getView(R.id.tv_item);
                tv_item.setBackgroundDrawable(drawable);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onItemClickListener){
                            onItemClickListener.onItemClick(item);
                        }
                        // Dismisses even when no listener is set, so a tap always closes the
                        // popup.
                        dismiss();
                    }
                });
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }


}
