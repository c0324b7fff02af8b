package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.MyVideoInfo;

/**
 * Plays one video given by its title and a path or link (a recorded video, the video of an answer
 * being corrected) full screen in portrait, as PortraitFullScreenVideoPlayActivity plays a tiny
 * class; it binds through that screen's binder.
 */
public class CommPortraitScreenVideoPlayActivity extends PortraitFullScreenVideoPlayActivity {

    public static Intent getLaunchIntent(Context context, String title, String videoPath) {
        MyVideoInfo videoInfo = new MyVideoInfo();
        videoInfo.setTitle(title);
        videoInfo.setUri(videoPath);
        Intent intent = new Intent(context, CommPortraitScreenVideoPlayActivity.class);
        intent.putExtra("tag_bean", videoInfo);
        return intent;
    }
}
