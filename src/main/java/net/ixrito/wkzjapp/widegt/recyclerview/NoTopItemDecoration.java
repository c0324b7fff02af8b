/*
 * Leaves a gap of the px20 dimension in the app base background colour under every ordinary row,
 * full width. It does this by reusing LinearItemDecoration with that size and colour.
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
 * A grey gap between cards: under every row, none above the first.
 */
public class NoTopItemDecoration extends LinearItemDecoration {

    public NoTopItemDecoration(Context context) {
        // The bar is only ever placed below a row, so the first row has nothing above it.
        super(context, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.px20),
                ContextCompat.getColor(context, R.color.app_base_background), null);
    }
}
