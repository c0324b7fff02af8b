// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, JitPack only): a pie chart drawn
// with Canvas: one arc per entry in the data set's colours, a hole with the centre text (lines split at
// "\n"), optional value labels, the description and the legend; animateX/animateY grow the slices, a drag
// turns the pie when rotation is on, a tap highlights a slice when that is on.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private float holeRadiusPercent = 50f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlighted;
    private float rotationAngle = 270f;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float lastTouchAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(12f));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Size of the centre text, in sp. */
    public void setCenterTextSize(float sizeSp) {
        // One paint serves the centre text, value labels, description and legend here, so this
        // resizes all of them; MPAndroidChart keeps separate paints and takes this size in dp.
        textPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Highlights these values; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept in this stub; MPAndroidChart highlights every value in
        // the array.
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the slices round the circle in this time. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, Easing.EasingOption.Linear, true);
    }

    /** Grows the slices with this easing in this time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, false);
    }

    private void animatePhase(int durationMillis, Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float legendHeight = legend.isEnabled() && data != null ? sp(14f) : 0f;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight) / 2f;
        float radius = Math.max(0f, Math.min(getWidth(), getHeight() - legendHeight) / 2f - dp(8f));
        if (data != null && data.getYValueSum() > 0) {
            PieDataSet set = data.getDataSet();
            List<PieEntry> entries = set.getValues();
            float sum = data.getYValueSum();
            float angle = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getValue() / sum * 360f * phaseX * phaseY;
                float shift = highlighted != null && (int) highlighted.getX() == i ? dp(set.getSelectionShift()) : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float ox = (float) Math.cos(mid) * shift;
                float oy = (float) Math.sin(mid) * shift;
                oval.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
                slicePaint.setColor(set.getColor(i));
                // Slice space is used here as degrees of arc; MPAndroidChart treats it as a width
                // and turns it into an angle at the pie's radius.
                float gap = Math.min(set.getSliceSpace(), sweep / 2f);
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
                // Entry labels are never drawn on the slices in this stub, unlike MPAndroidChart
                // 3.0.x, which draws them by default.
                if (data.isDrawValuesEnabled() && sweep > 0) {
                    float r = radius * (1f + holeRadiusPercent / 100f) / 2f;
                    canvas.drawText(String.valueOf(entries.get(i).getValue()), cx + (float) Math.cos(mid) * r,
                            cy + (float) Math.sin(mid) * r, textPaint);
                }
                angle += sweep;
            }
        }
        // Only the hole is drawn; MPAndroidChart also draws a semi-transparent circle round it by
        // default.
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        String[] lines = centerText.toString().split("\n");
        float lineHeight = textPaint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
        if (description.isEnabled()) {
            Paint.Align align = textPaint.getTextAlign();
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(4f), getHeight() - dp(4f), textPaint);
            textPaint.setTextAlign(align);
        }
        if (legendHeight > 0) {
            drawLegend(canvas, legendHeight);
        }
    }

    private void drawLegend(Canvas canvas, float height) {
        List<PieEntry> entries = data.getDataSet().getValues();
        float x = dp(4f);
        float top = getHeight() - height;
        Paint.Align align = textPaint.getTextAlign();
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            slicePaint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(x, top, x + height * 0.7f, top + height * 0.7f, slicePaint);
            x += height;
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x, top + height * 0.7f, textPaint);
            x += textPaint.measureText(label) + height;
        }
        textPaint.setTextAlign(align);
    }

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((a + 360) % 360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed here, even with no data; MPAndroidChart returns false when the
        // chart has no data.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = angleOf(event.getX(), event.getY());
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float a = angleOf(event.getX(), event.getY());
                    float delta = a - lastTouchAngle;
                    if (Math.abs(delta) > 1f) {
                        rotating = true;
                        // The friction coefficient scales the drag here. In MPAndroidChart the pie
                        // follows the finger, and the coefficient only slows the spin that goes on
                        // after release, which this stub lacks.
                        rotationAngle = (rotationAngle + delta * (1f - dragDecelerationFrictionCoef / 10f)) % 360f;
                        lastTouchAngle = a;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating && highlightPerTapEnabled) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        // Only the angle decides, so a tap outside the pie still picks a slice; MPAndroidChart
        // picks nothing beyond the radius.
        int index = sliceAt(angleOf(x, y));
        if (index < 0 || (highlighted != null && (int) highlighted.getX() == index)) {
            highlighted = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlighted = new Highlight(index, 0);
            if (selectedListener != null) {
                selectedListener.onValueSelected(data.getDataSet().getValues().get(index), highlighted);
            }
        }
        invalidate();
    }

    private int sliceAt(float touchAngle) {
        if (data == null || data.getYValueSum() <= 0) {
            return -1;
        }
        float angle = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float sum = data.getYValueSum();
        float start = 0f;
        List<PieEntry> entries = data.getDataSet().getValues();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}
