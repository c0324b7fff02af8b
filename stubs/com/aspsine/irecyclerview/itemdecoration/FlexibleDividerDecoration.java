// Stand-in for the flexible divider decoration used with IRecyclerView
// (com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration): a divider after each row
// whose paint and visibility are asked of providers, row by row.
package com.aspsine.irecyclerview.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final PaintProvider mPaintProvider;
    protected final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaintProvider = builder.mPaintProvider != null ? builder.mPaintProvider : defaultPaint();
        mVisibilityProvider = builder.mVisibilityProvider != null ? builder.mVisibilityProvider : new VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
    }

    private static PaintProvider defaultPaint() {
        final Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        return new PaintProvider() {
            @Override
            public Paint dividerPaint(int position, RecyclerView parent) {
                return paint;
            }
        };
    }

    /** The divider's thickness for a row: the paint's stroke width, at least one pixel. */
    protected int dividerSize(int position, RecyclerView parent) {
        return Math.max(1, (int) mPaintProvider.dividerPaint(position, parent).getStrokeWidth());
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mVisibilityProvider.shouldHideDivider(position, parent)) {
                continue;
            }
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            Rect bound = getDividerBound(position, parent, child, dividerSize(position, parent));
            Paint fill = new Paint(paint);
            fill.setStyle(Paint.Style.FILL);
            c.drawRect(bound, fill);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mVisibilityProvider.shouldHideDivider(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        /** true hides the divider after the row at position. */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        PaintProvider mPaintProvider;
        VisibilityProvider mVisibilityProvider;

        public Builder(Context context) {
            mContext = context;
        }

        public T paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }
    }
}
