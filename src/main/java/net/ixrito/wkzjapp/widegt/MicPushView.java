/*
 * Draws a microphone level meter as five stacked rounded bars. setVolume clamps the level to
 * 0..100 and setMicOn switches the meter on or off; both setters call invalidate, so onDraw
 * repaints with the new state. Bars are filled from the bottom up in green up to the level, and
 * the rest are half-transparent grey.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The microphone level while a live lesson is pushed: bars from the bottom, lit up to the level
 * (0..100); grey when the microphone is off.
 */
public class MicPushView extends View {

    private static final int BARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int volume;
    private boolean micOn = true;

    public MicPushView(Context context) {
        this(context, null);
    }

    public MicPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into 2 * BARS - 1 = 9 equal slots: bars sit on the even slots with
        // one-slot gaps between them. For example, a height of 90 px gives 10 px bars.
        float barHeight = getHeight() / (float) (BARS * 2 - 1);
        // Number of bars to light. For example, volume 50 gives round(2.5) = 3 bars, and volume 10
        // gives round(0.5) = 1. With the mic off, every bar is grey.
        int lit = micOn ? Math.round(volume * BARS / 100f) : 0;
        for (int i = 0; i < BARS; i++) {
            // Bar i is counted from the bottom, so bar 0 ends at the view's bottom edge and each
            // later bar moves up by two slots.
            float bottom = getHeight() - i * barHeight * 2;
            rect.set(0, bottom - barHeight, getWidth(), bottom);
            paint.setColor(i < lit ? Color.rgb(0x4c, 0xd9, 0x64) : Color.argb(0x80, 0xcc, 0xcc, 0xcc));
            canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        }
    }
}
