package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import net.ixrito.wkzjapp.R;

/**
 * The wide grey gap between cards of a list, indented by the given margins.
 */
public class CommonItemDecorationWideLineProvider {

    public static XDividerItemDecoration create(Context context, int leftMargin, int rightMargin) {
        return XDividerItemDecoration.create(context, leftMargin, rightMargin,
                context.getResources().getDimensionPixelSize(R.dimen.px20),
                ContextCompat.getColor(context, R.color.app_base_background));
    }
}
