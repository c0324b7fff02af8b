// Stand-in for UpdateAppUtils' NumberProgressBar (com.qianwen:update-app, not served): a flat progress bar
// with the percentage written between the reached and the unreached part.
package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only View here; the library's NumberProgressBar reads its colours, text size
     * and progress from its own layout attributes.
     */
    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Colour of the reached part and of the text. */
    public void setReachedBarColor(int color) {
        // The library sets the text colour on its own through setProgressTextColor; this stub also
        // recolours the text here.
        reachedPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float offset = textWidth / 4f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float barHeight = Math.max(2f, getHeight() / 6f);
        float cy = getHeight() / 2f;
        float reachedEnd = left + (right - left - textWidth - 2 * offset) * progress / max;
        if (progress > 0) {
            canvas.drawRect(left, cy - barHeight / 2f, reachedEnd, cy + barHeight / 2f, reachedPaint);
        }
        float textStart = reachedEnd + offset;
        canvas.drawText(text, textStart, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, cy - barHeight / 2f, right, cy + barHeight / 2f, unreachedPaint);
        }
    }
}
