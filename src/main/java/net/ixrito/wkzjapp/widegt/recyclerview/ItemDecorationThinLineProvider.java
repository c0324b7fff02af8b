package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * The thin line between rows, indented on the left, for HorizontalDividerItemDecoration: paint, margins and the rule that the IRecyclerView's
 * headers, footers and last row get none.
 */
public class ItemDecorationThinLineProvider implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {

    private final Paint paint = new Paint();
    private final int leftMargin;

    private ItemDecorationThinLineProvider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.app_line_color));
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.px1));
        leftMargin = "px0".equals("px30") ? 0 : context.getResources().getDimensionPixelSize(R.dimen.px30);
    }

    public static ItemDecorationThinLineProvider getInstance(Context context) {
        return new ItemDecorationThinLineProvider(context);
    }

    public static HorizontalDividerItemDecoration create(Context context) {
        ItemDecorationThinLineProvider provider = getInstance(context);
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
        if (adapter == null || position >= adapter.getItemCount()) {
            return true;
        }
        int type = adapter.getItemViewType(position);
        if (type == IRecyclerView.TYPE_REFRESH_HEADER || type == IRecyclerView.TYPE_HEADER
                || type == IRecyclerView.TYPE_FOOTER || type == IRecyclerView.TYPE_LOAD_MORE_FOOTER) {
            return true;
        }
        int next = position + 1;
        return next >= adapter.getItemCount() || adapter.getItemViewType(next) == IRecyclerView.TYPE_FOOTER
                || adapter.getItemViewType(next) == IRecyclerView.TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return leftMargin;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
