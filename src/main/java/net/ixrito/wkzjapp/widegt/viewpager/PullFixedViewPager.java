/*
 * Sizes a PullViewPager to the height of its tallest attached page whenever its parent does not
 * fix that height. Each child view is measured first with unlimited height, and the largest result
 * then becomes an exact height for the normal ViewPager measure.
 */
package net.ixrito.wkzjapp.widegt.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullViewPager as high as its tallest page (for a pager inside a scrolling page).
 */
public class PullFixedViewPager extends PullViewPager {

    public PullFixedViewPager(Context context) {
        super(context);
    }

    public PullFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when the height is not exact, as with wrap_content inside a scrolling parent. An
        // exact height is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                // Unlimited height lets each page report its natural height; only pages currently
                // added as children are counted.
                getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
            // Pages measuring 300 and 500 give an exact height of 500. With no children the height
            // becomes 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
