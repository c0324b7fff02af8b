/*
 * Shows a list of IMedia items as square tiles, each with a cover image, a delete icon, a correct
 * button and a correct marker. Callers pass the list and options through the constructors and
 * setters, and onBindViewHolder reads them for each row to size the tile, pick the image source
 * and set each icon's visibility. Taps on the cover, delete icon or correct button go to the
 * single OnItemClickListener with the row position, and nothing happens while it is unset. The
 * adapter keeps the caller's list reference, so getAll and the caller share one list.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wkzj.libimageloader.ImageLoaderUtils;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;

public class CreateMediaWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IMedia> mediaList;
    /**
     * This is false unless a constructor sets it, so the two-argument constructor shows the delete
     * icon on every row.
     */
    private boolean deleteHide;
    private boolean isShowCorrect;
    private OnItemClickListener onItemClickListener;
    /**
     * Applies to the whole adapter and is only used with status to decide iv_correct. It is
     * separate from each IMedia's own getAuditstatus.
     */
    private String auditStatus;
    private String status;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CreateMediaWorkAdapter(List<IMedia> mediaList, Context context) {
        this.mediaList = mediaList;
        this.context = context;
    }

    public CreateMediaWorkAdapter(List<IMedia> mediaList, Context context, boolean deleteHide) {
        this.mediaList = mediaList;
        this.context = context;
        this.deleteHide = deleteHide;
    }

    public CreateMediaWorkAdapter(List<IMedia> mediaList, Context context, boolean deleteHide, boolean isShowCorrect) {
        this.mediaList = mediaList;
        this.context = context;
        this.deleteHide = deleteHide;
        this.isShowCorrect = isShowCorrect;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.base_item_media, null);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Runs on every bind, so each tile's size comes from the current screen width.
        caculateItem(itemViewHolder.fl_item);


        final IMedia iMedia = mediaList.get(position);
        // Uses the file path when it is non-empty and falls back to the URI otherwise.
        ImageLoaderUtils.display(context, itemViewHolder.iv_media_cover, TextUtils.isEmpty(iMedia.getPath())?iMedia.getUri():iMedia.getPath());
        if (deleteHide) {
            itemViewHolder.iv_delete.setVisibility(View.GONE);
        } else {
            itemViewHolder.iv_delete.setVisibility(View.VISIBLE);
        }
        if (isShowCorrect) {//显示点击批改按钮
            itemViewHolder.iv_click_correct.setVisibility(View.VISIBLE);
            String auditdata = iMedia.getAuditdata();
            String auditstatus = iMedia.getAuditstatus();
            // click_correct shows only when the item has no auditdata and its auditstatus is not
            // "10". If either condition fails, the button shows yet_corr. Calling equals on the
            // constant keeps a null auditstatus from throwing.
            if (TextUtils.isEmpty(auditdata)&&!("10").equals(auditstatus)) {
                itemViewHolder.iv_click_correct.setImageResource(R.drawable.click_correct);
            } else {//文件已批改
                itemViewHolder.iv_click_correct.setImageResource(R.drawable.yet_corr);
            }
        } else {
            itemViewHolder.iv_click_correct.setVisibility(View.GONE);
        }
        // iv_correct shows in two cases: status "06" with the item's auditstatus "10", or status,
        // the item's auditstatus and auditStatus all equal to "10". A null status or auditStatus
        // matches neither case and hides it.
        if (("06").equals(status)&&("10").equals(iMedia.getAuditstatus())) {
            itemViewHolder.iv_correct.setVisibility(View.VISIBLE);
        } else if (("10").equals(status)&&("10").equals(iMedia.getAuditstatus())&&("10").equals(auditStatus)) {
            itemViewHolder.iv_correct.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.iv_correct.setVisibility(View.GONE);
        }

        // Each bind replaces the listeners, and each listener passes on the position captured at
        // that bind.
        itemViewHolder.iv_media_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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

        itemViewHolder.iv_click_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemCorrect(itemViewHolder.iv_click_correct, position);
                }
            }
        });

    }

    /**
     * Returns the same list the adapter displays. Changes made through it appear only after the
     * RecyclerView is notified.
     */
    public List<IMedia> getAll() {
        return mediaList;
    }

    /**
     * Makes the tile a square whose side is one third of the screen width minus the R.dimen.px120
     * size, with integer division dropping the remainder. For a 1080 px screen and a 120 px
     * dimension, (1080 - 120) / 3 = 320 px.
     */
    private void caculateItem(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int px40 = context.getResources().getDimensionPixelSize(R.dimen.px120);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int width = screenWidth - px40;
        int realWidth = width / 3;
        layoutParams.width = realWidth;
        layoutParams.height = realWidth;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;
        @Bind(R.id.iv_click_correct)
        ImageView iv_click_correct;
        @Bind(R.id.iv_correct)
        ImageView iv_correct;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemDelete(View view, int position);

        void onItemCorrect(View view, int position);
    }
}
