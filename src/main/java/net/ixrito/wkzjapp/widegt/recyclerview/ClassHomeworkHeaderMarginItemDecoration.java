/*
 * Adds a top gap of the px20 dimension to a list row whose previous position is the list start,
 * the refresh header or the header container. Every other row gets nothing. The refresh header,
 * header, footer and load-more footer never get an offset.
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
 * Space above the first row of the class homework list, between the header and the rows.
 */
public class ClassHomeworkHeaderMarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public ClassHomeworkHeaderMarginItemDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.px20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Views without an adapter position, such as ones being removed, keep a zero offset.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (type == IRecyclerView.TYPE_REFRESH_HEADER || type == IRecyclerView.TYPE_HEADER
                || type == IRecyclerView.TYPE_FOOTER || type == IRecyclerView.TYPE_LOAD_MORE_FOOTER) {
            return;
        }
        int previous = position - 1;
        // Example: refresh header at 0, header container at 1, rows from 2. Row 2 follows the
        // header and gets the gap; row 3 follows row 2 and gets none.
        boolean first = previous < 0 || adapter.getItemViewType(previous) == IRecyclerView.TYPE_HEADER
                || adapter.getItemViewType(previous) == IRecyclerView.TYPE_REFRESH_HEADER;
        outRect.set(0, first ? margin : 0, 0, 0);
    }
}
