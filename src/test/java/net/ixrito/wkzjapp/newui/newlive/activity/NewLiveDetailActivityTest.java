/*
 * Follows a finished lesson from my live list to its detail and then through following its
 * teacher. The list screen requests its lessons, a click on the row title must start the detail
 * activity, and that same intent is then used to build the detail. The live id thus travels from
 * the list reply, through the intent, into the detail request. The stub is started in a field
 * initializer, once per test instance, and stopped after each test.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A finished lesson of my live list: its detail shows the state and the teacher, who can be followed. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveDetailActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void aListedLessonOpensItsDetailWhoseTeacherCanBeFollowed() throws Exception {
        // The list row supplies liveid L2 for the detail request; status 90 in both replies is the
        // state the detail must show as finished.
        s.reply("service/microLive/index", "{\"code\":1,\"itemCount\":1,\"data\":["
                + "{\"liveid\":\"L2\",\"title\":\"几何入门\",\"status\":\"90\",\"starttime\":\"2026-04-01 09:00:00\"}]}");
        // concernstate 0 is the teacher's starting state before the follow click changes it.
        s.reply("service/microLive/detaillive", HomeworkFlow.ok("{\"userid\":3,\"username\":\"李老师\",\"concernstate\":0,\"title\":\"几何入门\","
                + "\"description\":\"about:blank\",\"starttime\":\"2026-04-01 09:00:00\",\"endtime\":\"2026-04-01 10:00:00\",\"status\":\"90\"}"));
        s.reply("service/profile/updateconcernstate", HomeworkFlow.ok("{}"));
        NewMyLiveListActivity list = Robolectric.buildActivity(NewMyLiveListActivity.class,
                NewMyLiveListActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/microLive/index", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(list), "几何入门"));
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row click must start exactly the detail activity; its intent is kept to build that
        // screen below.
        assertEquals(NewLiveDetailActivity.class.getName(), open.getComponent().getClassName());

        NewLiveDetailActivity activity = Robolectric.buildActivity(NewLiveDetailActivity.class, open).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/microLive/detaillive", 1);
        // The detail body must be exactly the list's live id as a string, with no other field.
        assertEquals("{\"liveid\":\"L2\"}", asked.get(0).body);
        View screen = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(screen, "直播结束"));
        // The teacher name appears both with the lecturer prefix and on its own, so both texts are
        // looked up.
        assertNotNull(MineTestSupport.findText(screen, "讲师：李老师"));
        assertNotNull(MineTestSupport.findText(screen, "李老师"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());

        activity.findViewById(R.id.follow_view).performClick();
        String body = MineTestSupport.await(s, "service/profile/updateconcernstate", 1).get(0).body;
        // The follow request carries the teacher's numeric userid 3 and optype as the string 1;
        // success then shows the follow toast.
        assertTrue(body, body.contains("\"userid\":3") && body.contains("\"optype\":\"1\""));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }
}
