/*
 * Keyword search from the home page. The shared search base handles input and posting, and this
 * class only gives the launch intent and the event name.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.ui.other.base.KeywordSearchActivity;

/**
 * 首页搜索: the keyword is posted on "on_search_home_other".
 */
public class HomeOtherSearchActivity extends KeywordSearchActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeOtherSearchActivity.class);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected String getEventName() {
        return "on_search_home_other";
    }
}
