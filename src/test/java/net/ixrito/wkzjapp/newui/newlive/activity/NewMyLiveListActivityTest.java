/*
 * Opens my live list, checks that its first request asks for the upcoming tab, and checks that the
 * rows show titles, state labels and start times. It then walks up from a row's title to its swipe
 * menu container and presses delete. After confirming in the dialog, it expects one delete request
 * for that row, followed by a second list request.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewMyLiveListActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void myLessonsAreListedWithTheirStateAndADeleteAsksTheServerThenReloads() throws Exception {
        // Two lessons with status 01 and 10 give one row for each state label; the same reply also
        // answers the reload after the delete.
        s.reply("service/microLive/index", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"liveid\":\"L1\",\"title\":\"函数复习\",\"status\":\"01\",\"starttime\":\"2030-05-01 10:00:00\"},"
                + "{\"liveid\":\"L2\",\"title\":\"几何入门\",\"status\":\"10\",\"starttime\":\"2030-04-01 09:00:00\"}]}");
        s.reply("service/microLive/delete", "{\"code\":1}");
        // as JumpManager.toNewMyLiveList opens it; the first tab lists the lessons still to come
        NewMyLiveListActivity activity = Robolectric.buildActivity(NewMyLiveListActivity.class,
                NewMyLiveListActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microLive/index", 1);
        // The first tab's request asks with type 01 as a string.
        assertTrue(sent.get(0).body.contains("\"type\":\"01\""));

        View screen = MineTestSupport.layout(activity);
        View first = MineTestSupport.findText(screen, "函数复习");
        assertNotNull(first);
        assertNotNull(MineTestSupport.findText(screen, "待直播"));
        assertNotNull(MineTestSupport.findText(screen, "直播中"));
        // The start time is shown cut to minutes, without the seconds, behind its label.
        assertNotNull(MineTestSupport.findText(screen, "开始时间：2030-05-01 10:00"));

        View row = first;
        // The delete button sits in the swipe row that holds the title, so the loop climbs parents
        // until it reaches that SwipeMenuView.
        while (!(row instanceof net.ixrito.wkzjapp.widegt.SwipeMenuView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btnDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Clicking 确认 in the latest dialog is what sends the delete.
        assertTrue(MineTestSupport.clickText(ask.getWindow().getDecorView(), "确认"));
        // The delete names the first row's lesson, L1.
        assertTrue(MineTestSupport.await(s, "service/microLive/delete", 1).get(0).body.contains("\"liveid\":\"L1\""));
        // A count of two list requests shows the list reloaded after the successful delete.
        assertEquals(2, MineTestSupport.await(s, "service/microLive/index", 2).size());
    }
}
