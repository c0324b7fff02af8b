/*
 * Builds five tappable star images once in the constructor and keeps an int rating from 0 to 5.
 * Every change goes through setRating(int), which clamps the value and repaints the stars. While
 * the bar is clickable, a tap on star n sets the rating to n and then calls the listener with this
 * bar. The listener therefore reads the new value with getRating.
 */
package net.ixrito.wkzjapp.widegt.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * A row of stars (a homework's praise, 1..5): tapping a star sets the rating to it and tells the
 * listener; stars up to the rating are lit.
 */
public class ProperRatingBar extends LinearLayout {

    public static final int TOTAL_TICKS = 5;

    private int rating;
    private RatingListener listener;
    private boolean clickable = true;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 3 density-independent pixels turned into pixels, e.g. 9 px at density 3.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(padding, padding, padding, padding);
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        setRating(value);
                        if (listener != null) {
                            listener.onRatePicked(ProperRatingBar.this);
                        }
                    }
                }
            });
            addView(star);
        }
        refresh();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamps to 0..5: 7 becomes 5 and -2 becomes 0.
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        refresh();
    }

    /**
     * A rating given as a number of stars with a fraction is rounded to whole stars.
     */
    public void setRating(float rating) {
        setRating(Math.round(rating));
    }

    public void setRating(String rating) {
        try {
            // A trimmed whole number such as " 4 " gives 4. A decimal such as "3.5", or a null
            // string, throws and falls back to 0 stars.
            setRating(Integer.parseInt(rating.trim()));
        } catch (RuntimeException e) {
            setRating(0);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void setRatingClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private void refresh() {
        Drawable on = ContextCompat.getDrawable(getContext(), R.drawable.icon_full);
        Drawable off = ContextCompat.getDrawable(getContext(), R.drawable.icon_zero);
        // Stars with an index below the rating are lit: rating 3 lights children 0, 1 and 2. Every
        // child is cast to ImageView, so only ImageViews may be added to this layout.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < rating ? on : off);
        }
    }
}
