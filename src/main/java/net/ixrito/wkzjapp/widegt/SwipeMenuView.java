/*
 * A ViewGroup that reveals menu buttons by scrolling its own content sideways. onMeasure makes the
 * first child as wide as the view and sizes the other children to its height, adding their widths
 * into menuWidth. onLayout places the menu children past the right edge, or before the left edge
 * when leftSwipe is false. onInterceptTouchEvent takes over horizontal drags beyond the touch
 * slop. onTouchEvent scrolls within the menu range and, on release, snaps the row open or closed
 * through the Scroller, which computeScroll advances. The static openView tracks the one open row.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row with a menu behind it: the first child is the row (full width), the other children
 * are menu buttons laid out after it. Swiping left (or right, when left swipe is off) opens the
 * menu; only one row in the app is open at a time, and a tap on an open row closes it.
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Static, so all instances share it. smoothOpen sets it, and smoothClose, quickClose and
     * detaching clear it, but only when it points at this row.
     */
    private static SwipeMenuView openView;

    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean leftSwipe = true;
    /**
     * Recomputed on every measure; it bounds both dragging and the open position.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    /**
     * Shared between onInterceptTouchEvent and onTouchEvent, so a drag started while intercepting
     * keeps scrolling in onTouchEvent.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clickable, so the default onTouchEvent consumes ACTION_DOWN and this view keeps getting
        // the later move and up events even over empty space.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * true: the menu is on the right and opens by swiping left.
     */
    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        requestLayout();
    }

    public boolean isOpen() {
        // Any non-zero scroll counts as open, including a half-dragged row.
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset first because measure can run several times per layout pass.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The first child gets exactly the row's width and its own height rule; its height
            // becomes the row height.
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Menu children are forced to the row's height, take their width from their layout params,
        // and add up to menuWidth.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        // Only the row's width is claimed; the menu lies outside the bounds until scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                // The menu starts right after the row content.
                left = child.getMeasuredWidth();
            } else if (leftSwipe) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            } else {
                // right starts at 0, so these children are laid out into negative x. For example,
                // two 80 px buttons sit at -80..0 and -160..-80, and a scroll of -menuWidth shows
                // them.
                child.layout(right - child.getMeasuredWidth(), 0, right, child.getMeasuredHeight());
                right -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here as well, because a child may consume
                // ACTION_DOWN and keep onTouchEvent from seeing it.
                downX = lastX = ev.getX();
                dragging = false;
                // Touching any other row closes the row that is currently open.
                if (openView != null && openView != this) {
                    openView.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the slop counts. Stopping the parent from
                // intercepting keeps a scrolling list from taking over the drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing on the row content of an open row closes it, and the up event is
                // consumed, so the child gets no click. Example: width 400 with a 160 px menu on
                // the right closes for x < 240.
                if (isOpen() && (leftSwipe ? ev.getX() < getWidth() - menuWidth : ev.getX() > menuWidth)) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left. Adding it to scrollX moves the
                // content left and reveals a right-side menu.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    int target = (int) (getScrollX() + dx);
                    // The scroll is clamped to 0..menuWidth for a right-side menu, or to
                    // -menuWidth..0 otherwise.
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, target)) : Math.min(0, Math.max(-menuWidth, target)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The snap threshold uses integer division. With menuWidth 150, a scroll past
                    // 50 px opens the menu, and 50 px or less closes it.
                    if (Math.abs(getScrollX()) > menuWidth / 3) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpen() {
        openView = this;
        int target = leftSwipe ? menuWidth : -menuWidth;
        // Animates from the current scroll to the open position over 200 ms; invalidate starts the
        // computeScroll loop.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        invalidate();
    }

    public void smoothClose() {
        if (openView == this) {
            openView = null;
        }
        // Animates back to a scroll of 0 over 200 ms.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    /**
     * Closes at once, without animation (e.g. before the row is reused for other data).
     */
    public void quickClose() {
        if (openView == this) {
            openView = null;
        }
        // Stops any running animation, which would otherwise keep moving the row through
        // computeScroll after the jump to 0.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; each frame scrolls and invalidates again until it
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared reference so a detached row is not closed later from another row's
        // ACTION_DOWN.
        if (openView == this) {
            openView = null;
        }
        super.onDetachedFromWindow();
    }
}
