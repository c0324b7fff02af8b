/*
 * attachToActivity moves the window's first decor child into this layout, where it becomes the
 * dragged content. A ViewDragHelper captures that content only for a touch that starts at the left
 * edge, moves it horizontally within 0..width, and on release settles it either back at 0 or off
 * to the right. computeScroll drives that settling frame by frame and finishes the activity once
 * it stops with finishing set.
 */
package net.ixrito.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout that lets its activity's content be dragged away from the left edge; let go past a
 * third of the width, the content slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 1f / 3f;
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enable = true;
    /**
     * Set on release or by scrollToFinishActivity, and read in computeScroll after settling ends,
     * so the activity finishes only once the content has slid out.
     */
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // content stays null until attachToActivity, so nothing is captured before then.
                return enable && child == content
                        && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Width 1080: a left of -30 becomes 0 and 1200 becomes 1080, so the content never
                // goes past its rest position or beyond the right edge.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper take the drag even when it starts over
                // clickable children.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Width 1080 gives a threshold of 360. Released at left 400 the content slides
                // out; released at 200 but flung at 1500 px/s it also slides out.
                boolean out = child.getLeft() > getWidth() * FINISH_FRACTION || xvel > 1000;
                finishing = out;
                dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
                // Invalidating starts the computeScroll cycle that runs the settle.
                invalidate();
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** moves the activity's content into this layout */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view that still has a parent cannot be added to another one, so it is removed first.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** slides the content out and finishes the activity */
    public void scrollToFinishActivity() {
        // Without attached content there is nothing to slide, so the activity finishes at once.
        if (content == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        finishing = true;
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enable && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // continueSettling moves the view one step and returns true while the slide is still
            // running.
            postInvalidateOnAnimation();
        } else if (finishing && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
