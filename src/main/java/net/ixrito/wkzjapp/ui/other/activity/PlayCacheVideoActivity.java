package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 播放缓存视频: a downloaded video, played by its local path in the landscape player.
 */
public class PlayCacheVideoActivity extends LandScapeVideoPlayActivity {

    public static Intent getLaunchIntent(Context context, String title, String path) {
        Intent intent = new Intent(context, PlayCacheVideoActivity.class);
        intent.putExtra("tag_url", path);
        intent.putExtra("tag_title", title);
        return intent;
    }
}
