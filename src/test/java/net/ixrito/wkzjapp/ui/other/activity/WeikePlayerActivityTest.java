/*
 * Starts the player through its static starter and checks that the intent targets the player
 * screen. It then builds that screen from the same intent and requires the video player to be full
 * screen and no longer idle straight after setup, without any tap.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tiny class played from the assign list (WeikePlayerActivity.startAction) starts at once, in full screen. */
@RunWith(RobolectricTestRunner.class)
public class WeikePlayerActivityTest {

    @Test
    public void theLessonStartsFullScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startAction does not really launch anything under Robolectric. It only leaves its intent
        // in the host's shadow for the next line to read.
        WeikePlayerActivity.startAction(host, "分数的加法", "http://files.test/7.mp4");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WeikePlayerActivity.class.getName(), intent.getComponent().getClassName());
        WeikePlayerActivity activity = Robolectric.buildActivity(WeikePlayerActivity.class, intent).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.player);
        assertTrue(player.isFullScreen());
        // Not being idle right after setup() shows that playback was started during creation, not
        // by a user action.
        assertFalse(player.isIdle());
    }
}
