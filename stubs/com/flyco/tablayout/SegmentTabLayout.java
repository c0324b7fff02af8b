// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout.SegmentTabLayout): a
// segmented control of titled tabs, the current one filled.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), SELECTED_COLOR);
        frame.setCornerRadius(dp(4));
        mTabsContainer.setBackground(frame);
    }

    public void setTabData(String[] titles) {
        // A null array gives an empty row in this stub, while FlycoTabLayout throws
        // IllegalStateException when the titles are null or empty.
        setTitles(titles == null ? new String[0] : titles);
    }

    @Override
    protected void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean current = i == mCurrentTab;
            tab.setTextColor(current ? Color.WHITE : SELECTED_COLOR);
            tab.setBackgroundColor(current ? SELECTED_COLOR : Color.TRANSPARENT);
            tab.setSelected(current);
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // A segment shows the current tab by its fill, not by an indicator line.
    }
}
