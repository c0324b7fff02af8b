/*
 * Reserves size pixels under each row that isHidden lets through and paints a filled bar of that
 * height there. The bar spans the parent's padding plus the margins. getItemOffsets and onDraw
 * share isHidden, so a row's space and its bar come and go together.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;

import net.ixrito.wkzjapp.R;

/**
 * A line of the given size and colour under each row of a vertical list, indented by the
 * margins. No line goes under the refresh header, the header/footer containers and the
 * load-more footer of an IRecyclerView, nor under rows that the visibility rule hides.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int leftMargin;
    private final int rightMargin;
    private final int size;
    /**
     * Optional extra rule checked after the view-type rule; null means only the view types hide a
     * line.
     */
    private final FlexibleDividerDecoration.VisibilityProvider visibilityProvider;

    /**
     * A 1 px line in the line colour, full width.
     */
    public LinearItemDecoration(Context context) {
        this(context, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(context, R.color.app_line_color), null);
    }

    public LinearItemDecoration(Context context, int leftMargin, int rightMargin, int size, int color,
                                FlexibleDividerDecoration.VisibilityProvider visibilityProvider) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        // At least 1 pixel, so a size of 0 still gives a 1 px line.
        this.size = Math.max(1, size);
        this.visibilityProvider = visibilityProvider;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getSize() {
        return size;
    }

    /**
     * Whether the row at this adapter position gets no line.
     */
    protected boolean isHidden(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            // Views without an adapter position, such as ones being removed, get neither space nor
            // a line.
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A position at or past the item count skips the type check and is left to the visibility
        // provider.
        if (adapter != null && position < adapter.getItemCount()) {
            int type = adapter.getItemViewType(position);
            if (type == IRecyclerView.TYPE_REFRESH_HEADER || type == IRecyclerView.TYPE_HEADER
                    || type == IRecyclerView.TYPE_FOOTER || type == IRecyclerView.TYPE_LOAD_MORE_FOOTER) {
                return true;
            }
        }
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the bottom is set; top, left and right stay 0.
        outRect.set(0, 0, 0, isHidden(position, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal extent is the same for every row. For example, width 1080, no padding and
        // margins 30 and 30 give a bar from 30 to 1050.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHidden(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the translation so the bar moves with a row while it is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
