package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import net.ixrito.wkzjapp.R;

/**
 * The thin (1 px) divider between rows of a list, indented by the given margins.
 */
public class CommonItemDecorationThinLineProvider {

    public static XDividerItemDecoration create(Context context, int leftMargin, int rightMargin) {
        return XDividerItemDecoration.create(context, leftMargin, rightMargin,
                context.getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(context, R.color.app_line_color));
    }
}
