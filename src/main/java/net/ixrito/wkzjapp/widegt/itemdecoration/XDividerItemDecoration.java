package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

/**
 * The row divider of XRecyclerView lists: a line under each row (never under the list's headers
 * and footers), with optional margins and a rule for rows without a line.
 */
public class XDividerItemDecoration extends LinearItemDecoration {

    private XDividerItemDecoration(Context context, int leftMargin, int rightMargin, int size, int color,
                                   FlexibleDividerDecoration.VisibilityProvider visibilityProvider) {
        super(context, leftMargin, rightMargin, size, color, visibilityProvider);
    }

    /**
     * 1 px line colour, full width.
     */
    public static XDividerItemDecoration create(Context context) {
        return create(context, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(context, R.color.app_line_color));
    }

    public static XDividerItemDecoration create(Context context, int leftMargin, int rightMargin, int size, int color) {
        return new XDividerItemDecoration(context, leftMargin, rightMargin, size, color, null);
    }

    public static XDividerItemDecoration create(Context context, int size, int color,
                                                FlexibleDividerDecoration.VisibilityProvider visibilityProvider) {
        return new XDividerItemDecoration(context, 0, 0, size, color, visibilityProvider);
    }
}
