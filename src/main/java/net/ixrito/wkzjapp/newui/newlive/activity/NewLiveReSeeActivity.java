package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity;

/**
 * Replay of a new-style live lesson: the full-screen replay player of LiveReSeeActivity, keyed by
 * the live id alone (these lessons have no chapter id).
 */
public class NewLiveReSeeActivity extends LiveReSeeActivity {

    public static Intent getLaunchIntent(Context context, ArrayList<IVideoPlay> videoPlays, int liveid) {
        Intent intent = LiveReSeeActivity.getLaunchIntent(context, videoPlays, liveid, 0);
        intent.setClass(context, NewLiveReSeeActivity.class);
        return intent;
    }
}
