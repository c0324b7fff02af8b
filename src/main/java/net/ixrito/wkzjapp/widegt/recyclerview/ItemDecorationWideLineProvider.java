package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import net.ixrito.wkzjapp.R;

/**
 * The wide grey gap between rows (e.g. between comments), full width.
 */
public class ItemDecorationWideLineProvider extends LineDividerProvider {

    private ItemDecorationWideLineProvider(Context context) {
        super(context, R.dimen.px20, R.color.app_base_background, 0);
    }

    public static ItemDecorationWideLineProvider getInstance(Context context) {
        return new ItemDecorationWideLineProvider(context);
    }
}
