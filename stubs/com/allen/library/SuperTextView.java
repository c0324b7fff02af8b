// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, not served): a settings row with a left, a
// centre and a right text, a right icon and an optional switch. Layout attributes (app:): sLeftTextString,
// sCenterTextString, sRightTextString, sRightIconRes, sRightViewType="switchBtn", sSwitchIsChecked.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class SuperTextView extends RelativeLayout {
    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;
    private final ImageView rightIconView;
    private final Switch switchView;
    private OnSwitchCheckedChangeListener switchListener;

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setClickable(true);

        leftView = text(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftView, left);

        centerView = text(context);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerView, center);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightView = text(context);
        right.addView(rightView);
        rightIconView = new ImageView(context);
        rightIconView.setVisibility(GONE);
        right.addView(rightIconView);
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener != null) {
                    switchListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        right.addView(switchView);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        // Only these six attributes are read; the library's others, such as text colours and
        // sizes, left icons and divider lines, change nothing in this stub.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            leftView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
            centerView.setText(a.getString(R.styleable.SuperTextView_sCenterTextString));
            rightView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
            setRightIcon(a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));
            // Any right view type other than 1 adds no widget on the right, so the library's
            // checkbox type shows no checkbox here.
            if (a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1) {
                switchView.setVisibility(VISIBLE);
            }
            switchView.setChecked(a.getBoolean(R.styleable.SuperTextView_sSwitchIsChecked, false));
            a.recycle();
        }
    }

    private static TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    public String getLeftString() {
        return leftView.getText().toString();
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public String getRightString() {
        return rightView.getText().toString();
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    /** The icon right of the right text; 0 removes it. */
    public SuperTextView setRightIcon(int resId) {
        if (resId == 0) {
            rightIconView.setImageDrawable(null);
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(resId);
            rightIconView.setVisibility(VISIBLE);
        }
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }

    /** Checks or clears the switch (and shows it); the listener hears the change. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
        return this;
    }

    /** Listens to the switch (and shows it). */
    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        switchListener = listener;
        switchView.setVisibility(VISIBLE);
        return this;
    }
}
