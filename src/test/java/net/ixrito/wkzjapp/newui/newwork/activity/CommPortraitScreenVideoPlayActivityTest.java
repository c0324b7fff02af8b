/*
 * Checks the portrait full-screen video player: given a title and a video path through
 * getLaunchIntent, it shows the title and its NiceVideoPlayer leaves the idle state. Given an
 * empty title and path, the player stays idle.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait full-screen player that correcting opens for an answer's video: it shows the title
 * and starts the given video; without a path it starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CommPortraitScreenVideoPlayActivityTest {

    @Test
    public void playsTheAnswersVideoUnderItsTitle() {
        CommPortraitScreenVideoPlayActivity activity = Robolectric.buildActivity(CommPortraitScreenVideoPlayActivity.class,
                CommPortraitScreenVideoPlayActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                        "答案视频", "http://127.0.0.1/answer.mp4")).setup().get();
        View decor = activity.getWindow().getDecorView();

        assertNotNull(HomeworkFlow.findText(decor, "答案视频"));
        // Not idle means the player was told to start the given path right after setup.
        assertFalse(((NiceVideoPlayer) activity.findViewById(R.id.video_player)).isIdle());
    }

    @Test
    public void withoutAPathNothingStarts() {
        CommPortraitScreenVideoPlayActivity activity = Robolectric.buildActivity(CommPortraitScreenVideoPlayActivity.class,
                CommPortraitScreenVideoPlayActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "", ""))
                .setup().get();

        // Empty strings for both title and path are enough to keep the player from starting.
        assertTrue(((NiceVideoPlayer) activity.findViewById(R.id.video_player)).isIdle());
    }
}
