// Stand-in for SlackLoadingView (me.wangyuwei:SlackLoadingView, not served): a loading mark of four coloured
// bars that turns while started; reset() stops it and puts it back.
package me.wangyuwei.slackloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SlackLoadingView extends View {
    private static final int[] COLORS = {Color.rgb(0x4E, 0xC9, 0xB0), Color.rgb(0xE0, 0x1E, 0x5A),
            Color.rgb(0xEC, 0xB2, 0x2E), Color.rgb(0x36, 0xC5, 0xF0)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public SlackLoadingView(Context context) {
        this(context, null);
    }

    public SlackLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlackLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        angle = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = size / 4f;
        paint.setStrokeWidth(size / 10f);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 4; i++) {
            paint.setColor(COLORS[i]);
            float offset = (i % 2 == 0 ? -1 : 1) * size / 8f;
            if (i < 2) {
                canvas.drawLine(cx + offset, cy - half, cx + offset, cy + half, paint);
            } else {
                canvas.drawLine(cx - half, cy + offset, cx + half, cy + offset, paint);
            }
        }
        canvas.restore();
    }
}
