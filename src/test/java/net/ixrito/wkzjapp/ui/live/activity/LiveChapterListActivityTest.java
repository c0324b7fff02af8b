/*
 * Checks that LiveChapterListActivity, opened the way JumpManager opens it from a plain host
 * activity, turns a tap on one segment into a LiveReSeeActivity intent. With three segments and
 * the middle one tapped, the replay list has two entries, starting at the tapped title.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A chapter's recorded segments: tapping one replays from it to the last. */
@RunWith(RobolectricTestRunner.class)
public class LiveChapterListActivityTest {

    @Test
    public void aTappedSegmentReplaysFromThereOn() throws Exception {
        ArrayList<LiveReSee> segments = new ArrayList<>();
        // Three segments whose titles end in 0, 1 and 2; only the titles are set.
        for (int i = 0; i < 3; i++) {
            LiveReSee segment = new LiveReSee();
            segment.setTitle("电路-" + i);
            segments.add(segment);
        }
        // A bare host activity lets the JumpManager intent be captured and then used to build the
        // list activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toLiveChapterList(host, segments);
        LiveChapterListActivity activity = Robolectric.buildActivity(LiveChapterListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "电路-1"));
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveReSeeActivity.class.getName(), replay.getComponent().getClassName());
        // The segment list travels under "tag_list" and is read back as a Serializable.
        List<?> plays = (List<?>) replay.getSerializableExtra("tag_list");
        // Tapping index 1 of 3 leaves indexes 1 and 2: two entries, and the first is the tapped
        // one.
        assertEquals(2, plays.size());
        assertEquals("电路-1", ((LiveReSee) plays.get(0)).getTitle());
    }
}
