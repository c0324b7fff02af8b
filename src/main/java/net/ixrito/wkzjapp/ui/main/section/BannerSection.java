/*
 * Feeds a header-less strip of a sectioned list from a list of tiny classes. The section reports
 * one item per entry, shows each entry's small thumbnail, and on tap opens that entry's detail
 * with summary through JumpManager. The list is stored as given, not copied, so the count and the
 * bindings follow whatever it holds when the adapter asks.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * The banner at the top of the tiny class home page: one picture per featured tiny class, each
 * opening it. No header.
 */
public class BannerSection extends StatelessSection {

    private final Context context;
    private final List<TinyClassDetail> banner;

    public BannerSection(Context context, List<TinyClassDetail> banner) {
        super(R.layout.section_banner_item);
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list is treated as empty, reporting zero items.
        return banner == null ? 0 : banner.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes the list directly with position, which should stay within the count that
        // getContentItemsTotal reports.
        final TinyClassDetail tinyClassDetail = banner.get(position);
        ImageLoaderUtils.display(context, ((ItemViewHolder) holder).iv_banner, tinyClassDetail.getThumbsmall());
        // A new listener is set on every bind, so a recycled view opens the entry it now shows
        // rather than the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toTinyClassDetailWithSummary(context, tinyClassDetail.getResid());
            }
        });
    }

    /**
     * Looks up the banner ImageView once per inflated view, so binds do not search the layout
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banner;

        ItemViewHolder(View itemView) {
            super(itemView);
            iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
