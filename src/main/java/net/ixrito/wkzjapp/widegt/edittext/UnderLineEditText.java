/*
 * The background is removed and onDraw draws a line along the bottom, coloured by the enabled
 * state. updateLineColor picks the app colour when enabled and grey when not, then asks for a
 * redraw. enable and disable change the state first and then call it, so the colour follows.
 */
package net.ixrito.wkzjapp.widegt.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import net.ixrito.wkzjapp.R;

/**
 * A field drawn as a line to write on (e.g. a price); disable() makes it read-only and grey.
 */
public class UnderLineEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderLineEditText(Context context) {
        this(context, null);
    }

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        // At least 1 px, scaled by density: on a density-3 screen the line is 3 px thick.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        updateLineColor();
    }

    public void enable() {
        setEnabled(true);
        // Focus is switched together with enabled, so a disabled field cannot take keyboard focus
        // and an enabled one can be typed in again.
        setFocusable(true);
        setFocusableInTouchMode(true);
        updateLineColor();
    }

    public void disable() {
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        updateLineColor();
    }

    private void updateLineColor() {
        linePaint.setColor(ContextCompat.getColor(getContext(), isEnabled() ? R.color.app_base_color : R.color.common_gray));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in scrolled coordinates, so adding the scroll offsets keeps the line at
        // the visible bottom while text scrolls. With height 120 and a 3 px stroke, the line is
        // drawn at y 117 plus the scroll.
        float y = getHeight() - linePaint.getStrokeWidth() + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
