/*
 * Checks the confirm action of the live chapter editor in two cases. With start and end of zero it
 * shows the toast saying the start time is required. With both times set it posts the chapter on
 * the bus and finishes. Each test builds the activity through its own launch intent, so the title
 * and times arrive as a caller would send them.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class AddLiveChapterActivityTest {

    /**
     * Opens the editor with a fixed title and the given times, lays it out and taps the confirm
     * text at once, so each test sees the outcome of exactly one confirm.
     */
    private AddLiveChapterActivity open(long start, long end) throws Exception {
        AddLiveChapterActivity activity = Robolectric.buildActivity(AddLiveChapterActivity.class,
                AddLiveChapterActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "第一讲", start, end)).setup().get();
        MineTestSupport.layout(activity);
        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.ensure));
        MineTestSupport.settle();
        return activity;
    }

    @Test
    public void aNewChapterNeedsItsStartTime() throws Exception {
        // Zero start and end count as an unset time.
        open(0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_start_time_cannot_be_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenedChapterIsHandedBackAsModified() throws Exception {
        final List<AddLiveChapterEven> posted = new ArrayList<>();
        // The listener is registered before the activity is opened, because open() already taps
        // confirm and the event is posted during that tap.
        new RxManager().on("modify_live_chapter_success", new Action1<AddLiveChapterEven>() {
            @Override
            public void call(AddLiveChapterEven even) {
                posted.add(even);
            }
        });
        AddLiveChapterActivity activity = open(1_800_000_000_000L, 1_800_003_600_000L);
        // Lasttime is the span end minus start: 1_800_003_600_000 − 1_800_000_000_000 = 3_600_000
        // ms, one hour.
        assertEquals(3_600_000L, posted.get(0).getLasttime());
        assertEquals("第一讲", posted.get(0).getTitle());
        assertTrue(activity.isFinishing());
    }
}
