/*
 * A horizontal "−  value  +" stepper built from view_number_selector. Minus and plus clicks and
 * both setValue overloads go through change, which accepts only values in MIN..MAX. An accepted
 * value is stored, then refresh updates the text and the enabled state of the buttons. After that
 * the listener hears the outcome; a rejected value still reaches the listener, with the unchanged
 * value and false.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * "−  4  +": picks the number of options of a choice question, from MIN to MAX (default 4). Each
 * change is told to the listener; isInRange is false when a step would leave the range, and the
 * value then stays.
 */
public class NumberSelector extends LinearLayout {

    public static final int MIN = 2;
    public static final int MAX = 8;
    public static final int DEFAULT_VALUE = 4;

    private int value = DEFAULT_VALUE;
    private TextView tvValue;
    private TextView tvMinus;
    private TextView tvPlus;
    private OnNumberChangeListener onNumberChangeListener;

    public NumberSelector(Context context) {
        this(context, null);
    }

    public NumberSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // inflate attaches the layout to this view itself, which is why the findViewById calls
        // that follow can find the three children.
        inflate(context, R.layout.view_number_selector, this);
        tvMinus = (TextView) findViewById(R.id.tv_minus);
        tvPlus = (TextView) findViewById(R.id.tv_plus);
        tvValue = (TextView) findViewById(R.id.tv_value);
        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value - 1);
            }
        });
        tvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value + 1);
            }
        });
        // Shows DEFAULT_VALUE before any listener is set, so the first value is not reported.
        refresh();
    }

    private void change(int newValue) {
        // Example: at 8, plus asks for 9, which is out of range. The value stays 8 and the
        // listener gets (8, false).
        boolean inRange = newValue >= MIN && newValue <= MAX;
        if (inRange) {
            value = newValue;
            refresh();
        }
        if (onNumberChangeListener != null) {
            onNumberChangeListener.onChange(value, inRange);
        }
    }

    private void refresh() {
        tvValue.setText(String.valueOf(value));
        // The buttons are disabled at the ends, so clicks cannot step out of the range; only
        // setValue can pass an out-of-range value.
        tvMinus.setEnabled(value > MIN);
        tvPlus.setEnabled(value < MAX);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        change(value);
    }

    /**
     * Text such as " 6 " becomes 6. Null input (the NullPointerException from trim) or non-numeric
     * input (NumberFormatException) falls back to DEFAULT_VALUE, which is then reported as in
     * range.
     */
    public void setValue(String value) {
        try {
            setValue(Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            setValue(DEFAULT_VALUE);
        }
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public interface OnNumberChangeListener {
        void onChange(int value, boolean isInRange);
    }
}
