/*
 * Opens the teacher's live calendar through JumpManager.toCalender against a stub that returns two
 * lessons. The test waits for the request, lays the screen out, and checks that both titles
 * render. Tapping one title must start an activity whose class name contains "LiveDetail".
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsTheLiveLessonsAndALessonOpensItsDetail() throws Exception {
        s.reply("service/live/teachercalendar", StartFlow.ok("[{\"liveid\":71,\"title\":\"函数复习\",\"starttime\":\"2026-12-20 19:00\"},"
                + "{\"liveid\":72,\"title\":\"几何专题\",\"starttime\":\"2026-12-21 19:00\"}]"));
        // as the order history's "course calendar" opens it
        JumpManager.getInstance().toCalender(Robolectric.setupActivity(Activity.class));
        CalenderActivity calender = StartFlow.next(CalenderActivity.class);
        // await polls for up to 10 seconds until one request is recorded, then settles so the
        // reply reaches the list.
        MineTestSupport.await(s, "service/live/teachercalendar", 1);
        // The decor is measured and laid out at 1080x1920 so the list creates its rows; without
        // this findText has no rows to search.
        MineTestSupport.layout(calender);
        assertTrue(MineTestSupport.findText(calender.getWindow().getDecorView(), "几何专题") != null);
        // clickText climbs from the title to the first ancestor that has a click listener, so the
        // lesson row is what gets tapped.
        assertTrue(MineTestSupport.clickText(calender.getWindow().getDecorView(), "函数复习"));
        Intent detail = StartFlow.nextIntent();
        // A contains match on the class name; the class name is also the failure message.
        assertTrue(detail.getComponent().getClassName(), detail.getComponent().getClassName().contains("LiveDetail"));
    }
}
