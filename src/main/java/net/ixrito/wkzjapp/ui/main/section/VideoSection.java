/*
 * Shared base for the titled tiny-class sections. Subclasses pass an item layout and supply the
 * header title, while this class counts entries, binds the header and rows, and sends row taps to
 * the tiny-class detail. Every item layout must contain the cover, title, name and view-count ids
 * that ItemViewHolder looks up, because one holder class serves all layouts. All subclasses use
 * the same header layout.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * A titled group of tiny classes on the tiny class home page. Each row shows the cover, title,
 * author and views, and opens the tiny class.
 */
abstract class VideoSection extends StatelessSection {

    /**
     * Protected so subclasses can resolve their title strings from resources.
     */
    protected final Context context;
    protected final List<TinyClassDetail> list;

    /**
     * The constructor is package-private, so only sections in this package can extend the class.
     * itemLayout goes to the base section together with the common header layout.
     */
    VideoSection(Context context, List<TinyClassDetail> list, int itemLayout) {
        super(R.layout.section_tiny_class_header, itemLayout);
        this.context = context;
        this.list = list;
    }

    /**
     * The title shown in the section's header.
     */
    protected abstract String getTitle();

    @Override
    public int getContentItemsTotal() {
        // A null list is treated as zero entries.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).tv_title.setText(getTitle());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final TinyClassDetail tinyClassDetail = list.get(position);
        itemViewHolder.tv_title.setText(tinyClassDetail.getTitle());
        itemViewHolder.tv_name.setText(tinyClassDetail.getUsername());
        // Example: a visit number of 25 shows as "25人观看".
        itemViewHolder.tv_see_num.setText(tinyClassDetail.getVisitnum() + "人观看");
        ImageLoaderUtils.display(context, itemViewHolder.iv_cover, tinyClassDetail.getThumbsmall());
        // A new listener is set on each bind, so a recycled row opens the class it currently
        // shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toTinyClassDetailWithSummary(context, tinyClassDetail.getResid());
            }
        });
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Looks up the four row views once per inflated row and reuses them on every bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_name;
        TextView tv_see_num;

        ItemViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_see_num = (TextView) itemView.findViewById(R.id.tv_see_num);
        }
    }
}
