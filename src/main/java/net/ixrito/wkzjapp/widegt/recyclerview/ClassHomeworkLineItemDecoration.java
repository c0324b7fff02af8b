/*
 * Draws a line of the px1 dimension in the app line colour under each list row, with a margin of
 * the px30 dimension at both ends. As in LinearItemDecoration, the list's headers, footers and
 * load-more footer get no line.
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
 * The thin line between homework rows of a class, indented on both sides.
 */
public class ClassHomeworkLineItemDecoration extends LinearItemDecoration {

    public ClassHomeworkLineItemDecoration(Context context) {
        // No visibility provider is passed, so only the header and footer view types hide a line.
        super(context, context.getResources().getDimensionPixelSize(R.dimen.px30),
                context.getResources().getDimensionPixelSize(R.dimen.px30),
                context.getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(context, R.color.app_line_color), null);
    }
}
