/*
 * Checks that a video opened through the router in landscape is already playing in full screen
 * once setup ends, with no click.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A lesson video opened in landscape starts playing at once, in full screen. */
@RunWith(RobolectricTestRunner.class)
public class LandScapeVideoPlayActivityTest {

    @Test
    public void theVideoStartsFullScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The video address and the title go in through the router, so the extras the activity
        // reads are the ones the router writes.
        JumpManager.getInstance().toLandScapeVideoPlay(host, "http://files.test/v.mp4", "观察植物");
        LandScapeVideoPlayActivity activity = Robolectric.buildActivity(LandScapeVideoPlayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.player);
        // Setup alone must both enter full screen and leave the idle state.
        assertTrue(player.isFullScreen());
        assertFalse(player.isIdle());
    }
}
