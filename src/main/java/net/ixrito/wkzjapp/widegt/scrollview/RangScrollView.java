/*
 * Passes every scroll position change of a ScrollView on to one optional listener. It uses its own
 * listener interface, and its setter is an overload of the platform one that takes a different
 * parameter type. The listener receives the new and old horizontal and vertical scroll offsets.
 */
package net.ixrito.wkzjapp.widegt.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each scroll (e.g. to fade the title bar in), on every
 * API level.
 */
public class RangScrollView extends ScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public RangScrollView(Context context) {
        super(context);
    }

    public RangScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The call comes after super, so the view's scroll position already holds the new offsets.
        // Without a listener, a scroll does only what the platform does.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(ScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
