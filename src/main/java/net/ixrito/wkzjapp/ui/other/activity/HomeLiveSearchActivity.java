/*
 * Keyword search for live streams. The shared search base handles input and posting, and this
 * class only gives the launch intent and the event name.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.ui.other.base.KeywordSearchActivity;

/**
 * 搜索直播: the keyword is posted on "on_search_home_live".
 */
public class HomeLiveSearchActivity extends KeywordSearchActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeLiveSearchActivity.class);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected String getEventName() {
        return "on_search_home_live";
    }
}
