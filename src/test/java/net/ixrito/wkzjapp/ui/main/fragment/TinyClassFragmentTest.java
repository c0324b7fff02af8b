/*
 * Hosts TinyClassFragment in a bare FragmentActivity against a BackendStub that answers
 * service/videos/index with one teacher lesson and one student lesson, and service/videos/list
 * with one more lesson. The test checks that both index lessons and the teacher lesson's visit
 * count are shown. It checks that the search bar starts TinyClassMoreActivity with type 512, and
 * that building that activity from the recorded intent sends a list request from start 0 with that
 * type. The listed lesson must then appear under the all-lessons title.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The micro lesson home page (nothing in the program hosts this fragment; here a plain activity does):
 * the teachers' and students' lessons are listed; the search bar opens all lessons, which are paged from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TinyClassFragmentTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsLessonsAndOpensAllOfThem() throws Exception {
        // visitnum 3 of the teacher lesson is expected as "3人观看"; banner and school are empty
        // arrays.
        s.reply("service/videos/index", HomeworkFlow.ok("{\"banner\":[],\"school\":[],\"teacher\":[{\"resid\":70,\"title\":\"勾股定理\",\"username\":\"王老师\","
                + "\"visitnum\":3}],\"student\":[{\"resid\":71,\"title\":\"我的实验\",\"username\":\"李明\",\"visitnum\":5}]}"));
        // Registered up front, although only the second activity, opened after the search tap,
        // asks for this path.
        s.reply("service/videos/list", HomeworkFlow.page("[{\"resid\":72,\"title\":\"分式方程\",\"username\":\"张老师\",\"visitnum\":9}]", 1));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the index request and the lesson rows
        // follow from this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) TinyClassFragment.newInstance()).commitNow();
        View decor = host.getWindow().getDecorView();
        ClassFlow.shows(decor, "勾股定理");
        assertNotNull(ClassFlow.shows(decor, "我的实验"));
        assertNotNull(HomeworkFlow.findText(decor, "3人观看"));
        host.findViewById(R.id.rl_search).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(TinyClassMoreActivity.class.getName(), more.getComponent().getClassName());
        // Read with default 0, so a missing type extra fails against the expected 512.
        assertEquals(512, more.getIntExtra("type", 0));

        // Building from the recorded intent carries the type 512 into the list screen's request.
        View all = Robolectric.buildActivity(TinyClassMoreActivity.class, more).setup().get().getWindow().getDecorView();
        String body = ClassFlow.sent(s, "service/videos/list");
        // Both fields must appear in the same request body; the body is the failure message.
        assertTrue(body, body.contains("\"start\":0") && body.contains("\"type\":512"));
        assertNotNull(ClassFlow.shows(all, "分式方程"));
        assertNotNull(HomeworkFlow.findText(all, "全部微课"));
    }
}
