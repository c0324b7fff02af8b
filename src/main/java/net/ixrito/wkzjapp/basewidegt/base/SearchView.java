package net.ixrito.wkzjapp.basewidegt.base;

import android.content.Context;
import android.util.AttributeSet;

import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

/**
 * The search bar of the class pages: the same bar as WkzjSearchView.
 */
public class SearchView extends WkzjSearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
