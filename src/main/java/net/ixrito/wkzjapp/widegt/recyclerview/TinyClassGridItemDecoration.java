/*
 * Gives the cells of a two-or-more-column grid their spacing by setting each child's offsets from
 * its span data in the grid layout manager. Rows that fill the whole width get no offsets at all.
 * Other cells get a full space on the outer side and half a space on each inner side, so
 * neighbouring halves add up to one full gap. Every such cell also gets a full space below it.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

/**
 * Spacing of the micro lesson grid: cells that take one of the two columns get an outer and a middle gap; rows over the full width (banner, titles) get none.
 */
public class TinyClassGridItemDecoration extends RecyclerView.ItemDecoration {

    private final SectionedRecyclerViewAdapter adapter;
    /**
     * Pixel size read once from the px20 dimension resource; every offset is this value or half of
     * it.
     */
    private final int space;

    public TinyClassGridItemDecoration(Context context, SectionedRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        this.space = context.getResources().getDimensionPixelSize(R.dimen.px20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, and other layout managers have no
        // span lookup, so both cases keep the offsets RecyclerView passed in.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        // A span size of spanCount or more marks a full-width row such as a banner or title, which
        // is laid out flush with no gaps.
        if (lookup.getSpanSize(position) >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // With space 30 and two columns, column 0 gets left 30 and right 15, and column 1 gets
        // left 15 and right 30. The middle gap is then 15 + 15 = 30, matching the outer gaps. With
        // an odd space such as 21, integer halving gives 10 + 10, so the middle gap is one pixel
        // narrower.
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == spanCount - 1 ? space : space / 2;
        // No top offset is set, so vertical spacing comes only from the bottom gap of the row
        // above.
        outRect.bottom = space;
    }
}
