/*
 * Opens the keyword search for bought items. The shared search base handles input and posting, and
 * this class only supplies its launch intent and its event name.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.ui.other.base.KeywordSearchActivity;

/**
 * 搜索已购: the keyword is posted on "on_search_brought_history".
 */
public class BroughtHistorySearchActivity extends KeywordSearchActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BroughtHistorySearchActivity.class);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected String getEventName() {
        return "on_search_brought_history";
    }
}
