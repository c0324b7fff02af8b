/*
 * Draws a single section row that holds one square image for each captured frame. chosen is the
 * only state. Binding colours the frame at that index; a tap updates chosen and recolours the row
 * in place without rebinding. getRequestMap reads chosen later to send the picked frame's time.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * The frames captured from a video to upload, in a row; a tap picks the cover. The request entry
 * "thumbtime" is the picked frame's time (the first frame until one is tapped, 0 with none).
 */
public class CoverSection extends StatelessSection {
    private Context context;
    private List<CoverMsg> coverMsgs;
    /**
     * Index into coverMsgs; it starts at 0 so the first frame counts as picked before any tap.
     */
    private int chosen = 0;

    public CoverSection(Context context, List<CoverMsg> coverMsgs) {
        super(R.layout.section_cover);
        this.context = context;
        this.coverMsgs = coverMsgs;
    }

    @Override
    public int getContentItemsTotal() {
        // Always one content item: the whole row of frames is a single view, not one item per
        // frame.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LinearLayout ll_covers = (LinearLayout) holder.itemView.findViewById(R.id.ll_covers);
        // Clearing first stops a rebind from adding a second set of frames after the first.
        ll_covers.removeAllViews();
        int size = DisplayUtil.dip2px(72);
        // A null list draws nothing, because the null check is part of the loop condition.
        for (int i = 0; coverMsgs != null && i < coverMsgs.size(); i++) {
            // Copied to a final local so that each click listener captures its own frame's index.
            final int index = i;
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(4, 4, 4, 4);
            iv.setBackgroundColor(i == chosen ? context.getResources().getColor(R.color.basecolor) : Color.TRANSPARENT);
            ImageLoaderUtils.display(context, iv, coverMsgs.get(i).getPath());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the background colours change, and the loop below applies them
                    // directly, so the new choice shows without a rebind.
                    chosen = index;
                    for (int j = 0; j < ll_covers.getChildCount(); j++) {
                        ll_covers.getChildAt(j).setBackgroundColor(j == chosen ? context.getResources().getColor(R.color.basecolor) : Color.TRANSPARENT);
                    }
                }
            });
            ll_covers.addView(iv, new ViewGroup.LayoutParams(size, size));
        }
    }

    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        // With frames at times 0, 1000 and 2000 and the second one tapped, chosen is 1 and
        // thumbtime is 1000. An empty or null list sends 0.
        long thumbtime = coverMsgs == null || coverMsgs.isEmpty() ? 0L : coverMsgs.get(chosen).getThumbtime();
        map.put("thumbtime", thumbtime);
        return map;
    }
}
