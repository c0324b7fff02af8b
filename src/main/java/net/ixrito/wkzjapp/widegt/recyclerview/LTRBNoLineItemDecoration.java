/*
 * Computes each cell's offsets from its adapter position, the column count and the item count
 * fixed at construction. The side gaps and the gaps between cells all add up to the px20
 * dimension.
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
 * Even spacing around the cells of a grid of spanCount columns, without lines: the same gap left, right, above and below every cell.
 */
public class LTRBNoLineItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int itemCount;
    private final int space;

    public LTRBNoLineItemDecoration(Context context, int spanCount, int itemCount) {
        this.spanCount = Math.max(1, spanCount);
        this.itemCount = itemCount;
        this.space = context.getResources().getDimensionPixelSize(R.dimen.px20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Example with 3 columns and space 30: column 0 gets left 30, right 10; column 1 gets left
        // 20, right 20; column 2 gets left 10, right 30. Each gap between cells is 10 + 20 = 30.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Inner rows take space - space/2 on top and the row above gives space/2 below. These sum
        // to space even when it is odd, e.g. 11 + 10 = 21.
        outRect.top = position < spanCount ? space : space - space / 2;
        int rows = (itemCount + spanCount - 1) / spanCount;
        outRect.bottom = position / spanCount == rows - 1 ? space : space / 2;
    }
}
