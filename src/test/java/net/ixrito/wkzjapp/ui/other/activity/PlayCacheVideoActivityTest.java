/*
 * Checks that a downloaded video opened through the router from its local path is already playing
 * in full screen once setup ends.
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

/** A downloaded video opened from the cache list plays from its local path, in full screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayCacheVideoActivityTest {

    @Test
    public void theCachedVideoStartsFullScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title comes before the local file path in the router call.
        JumpManager.getInstance().toPlayCacheVideo(host, "观察植物", "/sdcard/cache/v.mp4");
        PlayCacheVideoActivity activity = Robolectric.buildActivity(PlayCacheVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.player);
        // Setup alone must enter full screen and leave the idle state.
        assertTrue(player.isFullScreen());
        assertFalse(player.isIdle());
    }
}
