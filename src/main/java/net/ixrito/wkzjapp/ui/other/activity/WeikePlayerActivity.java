package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;

/**
 * 微课播放: a lesson's video by its url, played in the landscape player.
 */
public class WeikePlayerActivity extends LandScapeVideoPlayActivity {

    public static void startAction(Context context, String title, String url) {
        context.startActivity(LandScapeVideoPlayActivity.getLaunchIntent(context, url, title)
                .setClass(context, WeikePlayerActivity.class));
    }
}
