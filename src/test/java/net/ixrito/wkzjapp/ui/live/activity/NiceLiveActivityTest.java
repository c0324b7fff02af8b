/*
 * Opens NiceLiveActivity with a stream URL through its launch intent and checks the
 * NiceVideoPlayer in its layout. Right after setup the player has left the idle state, and
 * clicking the player's back view finishes the activity.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen live player: it opens the stream at once and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class NiceLiveActivityTest {

    @Test
    public void theStreamStartsAndBackCloses() {
        NiceLiveActivity activity = Robolectric.buildActivity(NiceLiveActivity.class,
                NiceLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "http://live.test/s.m3u8")).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.player);
        // Not idle means playback began during setup, with no user action.
        assertFalse(player.isIdle());
        player.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
