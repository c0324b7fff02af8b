// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout.CommonTabLayout): a row of
// tabs made from CustomTabEntity items, with an indicator under the current tab.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // A null or empty list gives no tabs in this stub, unlike FlycoTabLayout, which throws
        // IllegalStateException for either.
        mTabEntitys = tabEntitys == null ? new ArrayList<CustomTabEntity>() : new ArrayList<>(tabEntitys);
        String[] titles = new String[mTabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mTabEntitys.get(i).getTabTitle();
        }
        setTitles(titles);
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < mTabsContainer.getChildCount() && i < mTabEntitys.size(); i++) {
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = i == mCurrentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ((TextView) mTabsContainer.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
