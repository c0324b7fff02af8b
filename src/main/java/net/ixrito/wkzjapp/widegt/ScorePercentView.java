/*
 * Draws a horizontal rounded bar. A full-width track in the line colour is drawn first, then a
 * fill in the base colour from the left edge to percent of the width. Both setters clamp the value
 * to 0..100 and invalidate, so onDraw repaints with the new value.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * A bar of a score's share among all ratings (e.g. how many gave five stars): a grey track filled
 * to the percentage.
 */
public class ScorePercentView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public ScorePercentView(Context context) {
        this(context, null);
    }

    public ScorePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.app_line_color));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.app_base_color));
    }

    /**
     * 0..100
     */
    public void setPercent(double percent) {
        // Clamped, so 150 becomes 100 and -5 becomes 0, and the fill never extends past the track.
        this.percent = (float) Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setPercent(String percent) {
        try {
            // "45%" is stripped to "45" and parsed as 45. Null or unparsable text sets 0.
            setPercent(Double.parseDouble(percent.replace("%", "").trim()));
        } catch (RuntimeException e) {
            setPercent(0);
        }
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both the track and the fill round, pill-shaped ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At 0 the fill is skipped entirely, so only the track is drawn.
        if (percent > 0) {
            // Example: a width of 200 px at 30 percent gives a fill 60 px wide.
            rect.set(0, 0, getWidth() * percent / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
