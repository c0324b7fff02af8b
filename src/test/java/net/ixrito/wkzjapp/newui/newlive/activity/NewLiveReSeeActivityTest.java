/*
 * Builds two recorded parts in memory, each with a title, a start and end time, and a video URL
 * set as its FD value. It hands them to the full-screen play jump from a bare host and opens the
 * started intent as the replay screen. Both part titles must then be found in the laid-out view.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.wkzjapp.bean.LiveReSeeUrl;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSee;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A new live's recordings, as a class's live list opens them: each part is listed. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveReSeeActivityTest {

    @Test
    public void theRecordedPartsAreListed() {
        ArrayList<IVideoPlay> plays = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            NewLiveReSee part = new NewLiveReSee();
            LiveReSeeUrl url = new LiveReSeeUrl();
            // Each part gets its own URL, indexed by the loop counter, so the two list entries
            // differ.
            url.setFD("http://files.test/" + i + ".mp4");
            part.setVideourl(url);
            part.setTitle("几何入门-" + i);
            part.setStarttime("2026-03-02 09:00:00");
            part.setEndtime("2026-03-02 09:45:00");
            plays.add(part);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The part list travels inside the started intent; the 12 passed along with it is not
        // checked here.
        JumpManager.getInstance().toNewFullScreenPlay(host, plays, 12);
        NewLiveReSeeActivity activity = Robolectric.buildActivity(NewLiveReSeeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The titles are looked up only after a layout pass over the activity.
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "几何入门-0"));
        assertNotNull(MineTestSupport.findText(root, "几何入门-1"));
    }
}
