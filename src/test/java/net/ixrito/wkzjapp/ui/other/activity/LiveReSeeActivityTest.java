/*
 * Checks playback of a live's recordings. Recordings are built as IVideoPlay items and passed
 * through the router. On the test device the first one must stay idle, and every chapter title
 * must be shown. A second test opens the screen with no recordings and runs it through its whole
 * lifecycle.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveReSeeUrl;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A live's recordings played back: off Wi-Fi the first one waits, and the chapters are listed. */
@RunWith(RobolectricTestRunner.class)
public class LiveReSeeActivityTest {

    /**
     * Builds one recording: the address goes in a LiveReSeeUrl through setFD, and start and end
     * are forty-five minutes apart.
     */
    private static LiveReSee chapter(String title, String url) {
        LiveReSee see = new LiveReSee();
        LiveReSeeUrl videourl = new LiveReSeeUrl();
        videourl.setFD(url);
        see.setVideourl(videourl);
        see.setTitle(title);
        see.setStarttime("2026-03-02 09:00:00");
        see.setEndtime("2026-03-02 09:45:00");
        return see;
    }

    @Test
    public void offWifiTheFirstRecordingWaitsAndTheChaptersAreListed() throws Exception {
        // The list is typed as IVideoPlay, which is what toFullScreenPlay takes.
        ArrayList<IVideoPlay> plays = new ArrayList<>();
        plays.add(chapter("第一讲", "http://files.test/1.mp4"));
        plays.add(chapter("第二讲", "http://files.test/2.mp4"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 0 and the 5 are passed to the router as they stand. The same values are used in the
        // empty-list test.
        JumpManager.getInstance().toFullScreenPlay(host, plays, 0, 5);
        LiveReSeeActivity activity = Robolectric.buildActivity(LiveReSeeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.player);
        // the test device is on mobile data, not Wi-Fi: the first recording is set up but waits
        assertTrue(player.isIdle());
        // Forces measure and layout so the chapter list binds its rows before their text is
        // searched.
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "第一讲"));
        assertNotNull(MineTestSupport.findText(root, "第二讲"));
    }

    /**
     * Has no assertions: it passes only if opening with an empty list, then pausing, stopping and
     * destroying, throws nothing.
     */
    @Test
    public void aLiveWithNoRecordingsOpensAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toFullScreenPlay(host, new ArrayList<IVideoPlay>(), 0, 5);
        Robolectric.buildActivity(LiveReSeeActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().pause().stop().destroy();
    }
}
