/*
 * Draws a white ring around a red dot, or a red rounded square while recording. The owner switches
 * between the two looks with setRecording, which redraws the view.
 */
package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button of the recording bar: a red dot in a ring while idle, a red rounded square
 * while recording.
 */
public class RecordButton2 extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean recording;

    public RecordButton2(Context context) {
        this(context, null);
    }

    public RecordButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        dotPaint.setColor(Color.RED);
        setClickable(true);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        // Requests a redraw so that the new shape shows at once.
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Fits the drawing to the smaller side of the view. Example: on 100 by 100 px, radius is
        // 50.
        float radius = Math.min(cx, cy);
        ringPaint.setStrokeWidth(radius / 8);
        // A stroke is drawn centred on its path, so pulling the circle in by half the stroke width
        // (radius/16) puts its outer edge at the view's edge: 46.875 plus 3.125 makes 50.
        canvas.drawCircle(cx, cy, radius - radius / 16, ringPaint);
        if (recording) {
            // The square's half-width is radius/2.5. At radius 50 that gives a 40 px square with 5
            // px corners.
            float half = radius / 2.5f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(rect, half / 4, half / 4, dotPaint);
        } else {
            // The dot's radius is 35 at radius 50, which leaves a gap inside the ring's inner edge
            // at 43.75.
            canvas.drawCircle(cx, cy, radius * 0.7f, dotPaint);
        }
    }
}
