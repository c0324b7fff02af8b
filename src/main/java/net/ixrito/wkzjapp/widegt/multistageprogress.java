/*
 * Horizontal bar that first fills its whole area with light gray, then draws colored segments from
 * the left edge. Each segment's width is its weight taken as a percentage of the view's width.
 * setcolors stores paired color and weight arrays, and init resets them to the static defaults.
 * Those defaults are shared by every instance, so setDef_weights changes them for all bars but
 * redraws only this one.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.ixrito.wkzjapp.R;

public class multistageprogress extends View {
	/**
	 * The default weights are both zero, so a new bar draws only its gray background.
	 */
	public static int[] def_colors = new int[] { Color.parseColor("#23CB97"),
			Color.parseColor("#1BA8FF") };
	/**
	 * A static array shared by all instances. setDef_weights replaces it for every bar, and the
	 * next init on any bar picks the new one up.
	 */
	public static double[] def_weights = new double[] { 0, 0 };

	private Rect backgroundrects[];
	private Paint backgroundpaint;
	private Paint bgPaint;
	private int bg_color;

	private int[] colors;
	private double[] weights;
	private float totalweight = 500;

	public multistageprogress(Context context) {
		super(context);
		init();
	}

	public multistageprogress(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public multistageprogress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public multistageprogress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Only this four-argument constructor reads the styleable attribute.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultistageProgress, defStyleAttr, 0);
		bg_color = ta.getColor(0, Color.parseColor("#F2F2F2"));
		ta.recycle();
		init();
	}

	public void init() {
		backgroundpaint = new Paint();
		backgroundpaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundpaint.setColor(Color.parseColor("#F2F2F2"));
		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgPaint.setColor(Color.parseColor("#F2F2F2"));
		setcolors(def_colors, def_weights);
	}

	public float getTotalweight() {
		return totalweight;
	}

	public void setTotalweight(float totalweight) {
		this.totalweight = totalweight;
	}

	/**
	 * Replaces the shared default weights, then re-runs init so that this view uses them with the
	 * default colors, then requests a redraw.
	 */
	public void setDef_weights(double[] weights) {
		multistageprogress.def_weights = weights;
		init();
		invalidate();
	}

	/**
	 * Both arrays must be non-null and of equal length. They are stored as given, so later changes
	 * to their elements appear at the next draw. One Rect per segment is allocated here and reused
	 * in every onDraw.
	 */
	public void setcolors(int[] colors, double[] weights) {
		if (colors == null || weights == null) {
			throw new NullPointerException("colors and weights must be not null");
		}

		if (colors.length != weights.length) {
			throw new IllegalArgumentException(
					"colors and weights length must be same");
		}

		backgroundrects = new Rect[colors.length];
		this.colors = colors;
		this.weights = weights;
		for (int i = 0; i < weights.length; i++) {
			backgroundrects[i] = new Rect();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The gray fill covers the full width, so any space the segments leave shows as
		// background.
		if (backgroundrects != null) {
			int currentx = 0;
			int height = getHeight();
			Rect bgRect = new Rect();
			bgRect.set(currentx, 0, getWidth(), height);
			canvas.drawRect(bgRect, bgPaint);

			for (int i = 0; i < colors.length; i++) {
				Rect rect = backgroundrects[i];
				backgroundpaint.setColor(colors[i]);
				// The width is truncated to an int per segment. For a 300 px view with weights
				// {40, 30}, the segments span [0,120) and [120,210), and the rest stays gray.
				// Weights that sum past 100 run beyond the right edge.
				int width = (int) getwidthforweight(weights[i]);
				rect.set(currentx, 0, currentx + width, height);
				currentx += width;
				canvas.drawRect(rect, backgroundpaint);
			}
		}
	}

	public double getwidthforweight(double weight) {
		// The result is 0 before layout, while getWidth() is still 0.
		return getWidth() * (weight / 100);
	}
}
