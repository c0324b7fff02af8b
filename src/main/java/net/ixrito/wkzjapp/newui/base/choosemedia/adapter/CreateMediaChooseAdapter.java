/*
 * Backs a RecyclerView grid of media cover tiles that ends with an add tile until maxCount entries
 * are chosen. getItemCount and getItemViewType decide whether that trailing tile exists.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads the cover and wires
 * the clicks. Cover, add and delete taps go to the OnItemClickListener with the bound adapter
 * position. The adapter never edits the list it shares with the caller, so the caller changes the
 * list and then notifies the adapter.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;

public class CreateMediaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IMedia> mediaList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;
    /**
     * The add tile shows only while the list size is below this value; a value of 0 or less hides
     * it even for an empty list.
     */
    private int maxCount;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemDelete(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CreateMediaChooseAdapter(List<IMedia> mediaList, Context context, int maxCount) {
        this.mediaList = mediaList;
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = View.inflate(context, R.layout.base_item_media, null);
                viewHolder = new ItemViewHolder(itemView);
                break;

            case TYPE_ADD:
                View addView = View.inflate(context, R.layout.base_item_add, null);
                viewHolder = new AddViewHolder(addView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                caculateItem(itemViewHolder.fl_item);
                // Every entry follows the same cover-image path whatever its media type.
                IMedia iMedia = mediaList.get(position);
                ImageLoaderUtils.display(context, itemViewHolder.iv_media_cover, iMedia.getCoverUrl());
                itemViewHolder.iv_media_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The position is the one captured at bind time, so it stays as it was
                            // until the row is bound again.
                            onItemClickListener.onItemClick(itemViewHolder.iv_media_cover, position);
                        }
                    }
                });
                itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemDelete(itemViewHolder.iv_delete, position);
                        }
                    }
                });
                break;
            case TYPE_ADD:
                final AddViewHolder addViewHolder = (AddViewHolder) holder;
                caculateItem(addViewHolder.ll_add);
                // Its position equals mediaList.size(), which lets the listener tell an add tap
                // from a cover tap.
                addViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(addViewHolder.itemView, position);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Splits the screen width, minus the px120 dimension, into three equal square sides using
     * integer division. A 1080-pixel screen with a 120-pixel dimension gives 320-pixel tiles, and
     * any remainder is dropped.
     */
    private void caculateItem(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.px120)) / 3;
        layoutParams.height = (DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.px120)) / 3;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // With maxCount 9 and 4 entries there are 5 rows; from 9 entries on, the add tile is left
        // out.
        return !isMax() ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When present, the add tile is always the last row, so every earlier position indexes
        // mediaList.
        return !isMax() && position == getItemCount() - 1 ? TYPE_ADD : TYPE_ITEM;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_add)
        FrameLayout ll_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private boolean isMax() {
        return mediaList.size() >= maxCount;
    }

    /**
     * Returns the same list instance passed to the constructor, including any changes made through
     * it.
     */
    public List<IMedia> getAll() {
        return mediaList;
    }

}
