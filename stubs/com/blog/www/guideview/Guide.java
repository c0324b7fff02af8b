// Stand-in for GuideView (com.binioter:guideview, not served): a shade over the activity with a hole around
// the target view and the components laid out beside it; show() adds it to the window, dismiss() takes it
// away (with the exit animation) and tells the listener.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private MaskView mask;
    private boolean shouldCheckLocInWindow = true;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** true: the target is located in window coordinates, false: on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.outsideTouchable) {
                    dismiss();
                }
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        final MaskView shown = mask;
        if (shown == null) {
            return;
        }
        mask = null;
        if (config.exitAnimationId != 0) {
            Animation exit = AnimationUtils.loadAnimation(shown.getContext(), config.exitAnimationId);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    remove(shown);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            shown.startAnimation(exit);
        } else {
            remove(shown);
        }
        // The listener hears onDismiss at once, even while the exit animation still runs, unlike
        // GuideView, which calls onDismiss only after the mask is removed when the exit animation
        // ends.
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();
        private final int[] at = new int[2];

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            shade.setColor(Color.argb(config.alpha, 0, 0, 0));
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private void locateTarget() {
            View view = config.targetView;
            if (view == null) {
                target.setEmpty();
                return;
            }
            int[] self = new int[2];
            if (shouldCheckLocInWindow) {
                view.getLocationInWindow(at);
                getLocationInWindow(self);
            } else {
                view.getLocationOnScreen(at);
                getLocationOnScreen(self);
            }
            float left = at[0] - self[0];
            float top = at[1] - self[1];
            target.set(left - config.paddingLeft, top - config.paddingTop,
                    left + view.getWidth() + config.paddingRight, top + view.getHeight() + config.paddingBottom);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            locateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = along(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = along(c.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = along(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = along(c.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = along(c.getFitPosition(), target.left, target.right, w);
                        y = along(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                }
                // a tip that would leave the shade goes to the target's other side, and stays inside it
                if (c.getAnchor() == Component.ANCHOR_RIGHT && x + w > getWidth()) {
                    x = target.left - w;
                } else if (c.getAnchor() == Component.ANCHOR_LEFT && x < 0) {
                    x = target.right;
                } else if (c.getAnchor() == Component.ANCHOR_BOTTOM && y + h > getHeight()) {
                    y = target.top - h;
                } else if (c.getAnchor() == Component.ANCHOR_TOP && y < 0) {
                    y = target.bottom;
                }
                int left = Math.max(0, Math.min((int) (x + c.getXOffset() * density), getWidth() - w));
                int top = Math.max(0, Math.min((int) (y + c.getYOffset() * density), getHeight() - h));
                child.layout(left, top, left + w, top + h);
            }
        }

        private float along(int fit, float start, float end, int size) {
            if (fit == Component.FIT_START) {
                return start;
            }
            if (fit == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
            if (!config.overlayTarget && !target.isEmpty()) {
                canvas.drawRoundRect(target, config.corner, config.corner, hole);
            }
        }
    }
}
