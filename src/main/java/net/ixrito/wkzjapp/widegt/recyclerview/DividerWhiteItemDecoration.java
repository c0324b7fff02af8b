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
 * White gaps between the cells of a grid on a white page (the grid lines of DividerGridItemDecoration, wider and white).
 */
public class DividerWhiteItemDecoration extends DividerGridItemDecoration {

    public DividerWhiteItemDecoration(Context context) {
        super(context, context.getResources().getDimensionPixelSize(R.dimen.px20),
                ContextCompat.getColor(context, R.color.white));
    }
}
