package net.ixrito.wkzjapp.widegt.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager of pages that hold zoomable pictures: a pinch (several fingers) goes to the page,
 * and the errors that a pinch can raise while the pager swipes are dropped. A drag past the last
 * page pulls mRightEdge, one past the first pulls mLeftEdge (read by reflection by the screens
 * that load more at an end when the swipe settles); both are finished again once the lift has
 * been handled, so a drag inside the pages leaves them finished.
 */
public class PullViewPager extends ViewPager {
    private EdgeEffectCompat mLeftEdge = new EdgeEffectCompat(getContext()), mRightEdge = new EdgeEffectCompat(getContext());
    private float mLastX;

    public PullViewPager(Context context) {
        super(context);
    }

    public PullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        if (ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = mLastX - ev.getX();
        mLastX = ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (dx > 0 && !canScrollHorizontally(1)) {
                mRightEdge.onPull(dx / getWidth());
            }
            if (dx < 0 && !canScrollHorizontally(-1)) {
                mLeftEdge.onPull(-dx / getWidth());
            }
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mLeftEdge.finish();
                mRightEdge.finish();
            }
        }
    }
}
