/*
 * Answers HorizontalDividerItemDecoration's paint, visibility and margin questions for each
 * adapter position, and build wires one provider into all three roles. The paint and left margin
 * are the same for every position. Visibility depends on the item's view type and on the item
 * after it.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

/**
 * Paint, left margin and visibility of a row divider for HorizontalDividerItemDecoration: no
 * divider under the IRecyclerView's headers, footers and last row.
 */
public class LineDividerProvider implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {

    private final Paint paint = new Paint();
    private final int leftMargin;

    protected LineDividerProvider(Context context, int sizeRes, int colorRes, int leftMargin) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // The dimension resource becomes the stroke width, in pixels.
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(sizeRes));
        this.leftMargin = leftMargin;
    }

    protected static HorizontalDividerItemDecoration build(Context context, LineDividerProvider provider) {
        return new HorizontalDividerItemDecoration.Builder(context)
                .paintProvider(provider)
                .visibilityProvider(provider)
                .marginProvider(provider)
                .build();
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // No adapter, or a position past the end, hides the divider instead of reading a view type
        // that is not there.
        if (adapter == null || position >= adapter.getItemCount()) {
            return true;
        }
        int type = adapter.getItemViewType(position);
        if (type == IRecyclerView.TYPE_REFRESH_HEADER || type == IRecyclerView.TYPE_HEADER
                || type == IRecyclerView.TYPE_FOOTER || type == IRecyclerView.TYPE_LOAD_MORE_FOOTER) {
            return true;
        }
        int next = position + 1;
        // The row just before the list end, the footer or the load-more footer gets no divider.
        // With rows 2..5 and a load-more footer at 6, row 5 gets none.
        return next >= adapter.getItemCount() || adapter.getItemViewType(next) == IRecyclerView.TYPE_FOOTER
                || adapter.getItemViewType(next) == IRecyclerView.TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return leftMargin;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // No right margin for any position.
        return 0;
    }
}
