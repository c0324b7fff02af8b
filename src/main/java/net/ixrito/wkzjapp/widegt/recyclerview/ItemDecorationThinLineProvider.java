/*
 * Supplies a divider for HorizontalDividerItemDecoration through LineDividerProvider: stroke of
 * the px1 dimension, app line colour, indented the px30 dimension on the left.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * The thin line between rows, indented on the left like the row text.
 */
public class ItemDecorationThinLineProvider extends LineDividerProvider {

    private ItemDecorationThinLineProvider(Context context) {
        super(context, R.dimen.px1, R.color.app_line_color, context.getResources().getDimensionPixelSize(R.dimen.px30));
    }

    public static ItemDecorationThinLineProvider getInstance(Context context) {
        // Returns a new provider on each call, not a shared one.
        return new ItemDecorationThinLineProvider(context);
    }

    public static HorizontalDividerItemDecoration create(Context context) {
        // The one provider serves as the paint, visibility and margin source.
        return build(context, getInstance(context));
    }
}
