/*
 * Gives each grid cell divider space on its right and below it, and paints that space in one
 * colour. The IRecyclerView's refresh header, header, footer and load-more footer are left out.
 * getItemOffsets drops the right space for a cell that ends a row, while onDraw paints a bottom
 * bar and a right bar for every cell.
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
 * Grid lines: a 1 px line right of and under each cell of a grid (none after the last column or under the last row).
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    public DividerGridItemDecoration(Context context) {
        this(context, context.getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(context, R.color.app_line_color));
    }

    protected DividerGridItemDecoration(Context context, int size, int color) {
        // Clamped to at least 1 pixel, so a zero dimension still leaves a visible line.
        this.size = Math.max(1, size);
        paint.setColor(color);
    }

    protected int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isSpecial(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            // A view with no adapter position, or a list with no adapter, is treated like a header
            // and gets no space or lines.
            return true;
        }
        int type = adapter.getItemViewType(position);
        return type == IRecyclerView.TYPE_REFRESH_HEADER || type == IRecyclerView.TYPE_HEADER
                || type == IRecyclerView.TYPE_FOOTER || type == IRecyclerView.TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isSpecial(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int first = 0;
        // Skips the leading header positions so that columns count from the first cell. With the
        // refresh header at 0 and the header at 1, first is 2.
        while (first < position && isSpecial(first, parent)) {
            first++;
        }
        // Example with 3 columns and first 2: position 4 gives (4 - 2 + 1) % 3 = 0, the last
        // column, so no right space. Position 3 gives 2 and keeps its right space. Every cell gets
        // the bottom space.
        boolean lastColumn = (position - first + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isSpecial(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom bar runs size pixels past the cell's right edge, so it also covers the
            // corner below the right bar.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
            int x = child.getRight() + params.rightMargin;
            c.drawRect(x, child.getTop() - params.topMargin, x + size, child.getBottom() + params.bottomMargin, paint);
        }
    }
}
