/*
 * Shows a bottom sheet that lists share targets in a grid, one cell per ShareBean with its icon
 * and description. The grid has as many columns as there are items, up to 4, and each cell gets an
 * equal share of the screen width so a full row spans it. Taps are passed with the bean to an
 * optional OnItemClickListener and leave the sheet open; the cancel text closes it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;

public class ShareBottomSheetDialog extends BottomSheetDialog{
    private List<ShareBean> shareBeans;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShareBottomSheetDialog(@NonNull Context context, List<ShareBean> shareBeans) {
        super(context);
        this.shareBeans = shareBeans;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.microlesson_dialog_share_microlesson_video);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        AppCompatTextView tv_cancel = (AppCompatTextView) findViewById(R.id.tv_cancel);

       CommonRecycleViewAdapter<ShareBean> shareBeanAdapter = new CommonRecycleViewAdapter<ShareBean>(getContext(), R.layout.microlesson_item_share_way, shareBeans) {

            @Override
            public void convert(ViewHolderHelper h, final ShareBean shareBean) {
                h.setText(R.id.tv_name, shareBean.getDesc());
                ImageView iv_type = h.getView(R.id.iv_type);
                ImageLoaderUtils.display(getContext(),iv_type,shareBean.getImgres());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
                // The divisor is min(size, 4), the same as the span count below. On a 1080 px wide
                // screen, 3 beans give 360 px cells, and 6 beans give 270 px cells in rows of up
                // to 4. convert runs only for existing items, so the divisor is at least 1 here.
                layoutParams.width = DisplayUtil.getScreenWidth(getContext())/(shareBeans.size()<4? shareBeans.size():4);
                h.itemView.setLayoutParams(layoutParams);
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            // Passes the clicked view and its bean; the sheet stays open until the
                            // listener or the cancel text dismisses it.
                            onItemClickListener.onItemClick(v,shareBean);
                        }
                    }
                });
            }
        };
        rv.setAdapter(shareBeanAdapter);
        // The span count is also min(size, 4), so fewer than 4 items still spread across the full
        // width, matching the cell widths set in convert.
        if(shareBeans.size()>=4){
            rv.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        }else{
            rv.setLayoutManager(new GridLayoutManager(getContext(), shareBeans.size(), GridLayoutManager.VERTICAL, false));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.onCreate(savedInstanceState);
    }

    public interface OnItemClickListener{
        void onItemClick(View v, ShareBean shareBean);
    }
}
