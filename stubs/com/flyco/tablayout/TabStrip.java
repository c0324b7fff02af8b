// Part of the stand-in for FlycoTabLayout (com.flyco.tablayout): the row of tabs shared by
// CommonTabLayout and SegmentTabLayout. Tabs are TextViews built in code; the current tab gets the
// selected colour and an indicator line under it.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends FrameLayout {
    /**
     * Text colours, the indicator colour and its 2 dp height are fixed here, and the attrs passed
     * to the constructor are not read for them, whereas FlycoTabLayout takes these from its tl_
     * attributes such as tl_textSelectColor, tl_textUnselectColor, tl_indicator_color and
     * tl_indicator_height.
     */
    static final int SELECTED_COLOR = Color.parseColor("#2A9BF4");
    static final int NORMAL_COLOR = Color.parseColor("#666666");

    protected final LinearLayout mTabsContainer;
    protected int mCurrentTab;
    private OnTabSelectListener mListener;
    private float mIndicatorWidthDp = -1;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Rebuilds the tabs from their titles. */
    protected void setTitles(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    protected void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == mCurrentTab);
        }
        invalidate();
    }

    /** Makes a tab current without calling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** The indicator's width in dp; by default it is as wide as the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidthDp = indicatorWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mIndicatorWidthDp > 0) {
            float w = dp(mIndicatorWidthDp);
            float mid = (left + right) / 2;
            left = mid - w / 2;
            right = mid + w / 2;
        }
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), mIndicatorPaint);
    }
}
