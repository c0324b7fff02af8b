/*
 * Uses the one-argument LinearItemDecoration constructor unchanged. That gives a full-width line
 * of the px1 dimension in the app line colour under each ordinary row of a list.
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
 * A 1 px line in the line colour under each row, full width.
 */
public class CommonLineDecoration extends LinearItemDecoration {

    public CommonLineDecoration(Context context) {
        super(context);
    }
}
