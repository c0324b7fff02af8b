/*
 * Draws a spinner of twelve rounded spokes around the centre of its bounds, each spoke more opaque
 * than the one before. It turns the ring in 30-degree steps. A repeating ValueAnimator feeds
 * onAnimationUpdate, which turns the animated value into a step count and redraws. draw then
 * rotates every spoke by that step.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The turning loading wheel: twelve spokes of fading grey, rotated step by step while running.
 */
public class ProgressDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator animator;
    private int rotateStep = 0;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffaaaaaa);
        // Runs 30..3600 linearly over 10 s and restarts, so value/30 climbs from 1 to 120. That is
        // ten turns of the ring per cycle, one step roughly every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Example: value 390 gives 390 / 30 = 13, and 13 % 12 = 1, so the ring is drawn one step
        // on.
        rotateStep = value / 30 % 12;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Half the smaller side, but at least 1 so the spoke keeps a size on empty bounds.
        int r = Math.max(1, Math.min(width, height) / 2);
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        // The spoke shape depends on r, so it is built here once per size and cleared in
        // onBoundsChange to be rebuilt for new bounds.
        if (path.isEmpty()) {
            path.addRoundRect(new android.graphics.RectF(r * 0.5f, -r / 12f, r, r / 12f), r / 12f, r / 12f, Path.Direction.CW);
        }
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            canvas.save();
            canvas.rotate((i + rotateStep) * 30);
            // Alpha rises from (0 + 4) * 0x11 = 68 for spoke 0 to (11 + 4) * 0x11 = 255 for spoke
            // 11.
            paint.setAlpha((i + 4) * 0x11);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        paint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        path.reset();
    }

    @Override
    public int getIntrinsicWidth() {
        return 60;
    }

    @Override
    public int getIntrinsicHeight() {
        return 60;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Starting only when idle keeps a repeated start from sending the animation back to its
        // beginning.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
