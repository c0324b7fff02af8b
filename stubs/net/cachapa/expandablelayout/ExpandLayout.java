// Stand-in for the app's modified ExpandableLayout, ExpandLayout (not served): the same expanding layout,
// whose collapsed height is a start height of the caller's (e.g. one line of text) instead of 0.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandLayout extends ExpandableLayout {
    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height in px that stays visible when collapsed (a measured height, rounded to whole px). */
    public void setStartHeight(float startHeight) {
        this.startHeight = Math.round(startHeight);
        requestLayout();
    }
}
