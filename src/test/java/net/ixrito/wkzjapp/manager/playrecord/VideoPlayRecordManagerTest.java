/*
 * Checks that VideoPlayRecordManager reports an unfinished video to the playcomplete endpoint when
 * another video starts. A BackendStub answers the report, and MineTestSupport.await collects the
 * requests as they arrive. The manager singleton is reset by reflection after each test.
 */
package net.ixrito.wkzjapp.manager.playrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A video's watching record: a video started while the previous one still plays reports the
 * previous one as ended early, under its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayRecordManagerTest {

    /**
     * Assigned inside the test, so tearDown relies on the test having got as far as starting it.
     */
    private BackendStub s;

    @After
    public void tearDown() throws Exception {
        s.stop();
        // Nulls the static singleton field so a later getInstance starts with no video in
        // progress.
        Field field = VideoPlayRecordManager.class.getDeclaredField("videoPlayRecordManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aNewVideoReportsTheUnfinishedOneUnderItsOwnIds() throws Exception {
        s = BackendStub.start();
        s.reply("service/videos/playcomplete", "{\"code\":1}");
        VideoPlayRecordManager manager = VideoPlayRecordManager.getInstance();
        // Starts resource 7 in course 31; the second call, for resource 8 in course 32, is what
        // should trigger the report for this one.
        manager.recordNormalStart(RuntimeEnvironment.getApplication(), 7, 31, 0, 0, 0);
        manager.recordNormalStart(RuntimeEnvironment.getApplication(), 8, 32, 0, 0, 0);

        // Waits for one playcomplete request; exactly one is expected because only the first video
        // was cut short and the second still plays.
        List<BackendStub.Request> reports = MineTestSupport.await(s, "service/videos/playcomplete", 1);
        assertEquals(1, reports.size());
        String report = reports.get(0).body;
        // The report must carry the first video's ids, resid 7 and courseid 31, not those of the
        // video just started.
        assertTrue(report, report.contains("\"resid\":7") && report.contains("\"courseid\":31"));
    }
}
