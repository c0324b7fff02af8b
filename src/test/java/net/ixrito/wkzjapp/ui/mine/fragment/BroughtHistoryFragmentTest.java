/*
 * Tests the bought page of the order history. Opening OrderHistoryActivity fetches the purchase
 * list from start 0. The one bought course is shown with its grades joined by a space, and
 * clicking its title starts CourseDetailActivity for course 51.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.OrderHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bought page of the order history lists what was bought, each opening its own screen. */
@RunWith(RobolectricTestRunner.class)
public class BroughtHistoryFragmentTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The one purchase is type 20 with courseid 51, and the grades are stored as 七年级,八年级 with
        // a comma.
        s.reply("service/profile/purchaselist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"type\":\"20\",\"courseid\":51,"
                + "\"title\":\"初中数学同步课\",\"subjectdesc\":\"数学\",\"gradedesc\":\"七年级,八年级\",\"username\":\"李老师\",\"purchasetime\":\"2026-12-01 10:00:00\"}]}");
        // The sell list is stubbed with an empty list so a request to it also gets a valid reply.
        s.reply("service/profile/selllist", "{\"code\":1,\"data\":[]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aBoughtCourseIsListedAndOpensTheCourse() throws Exception {
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class,
                OrderHistoryActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        String body = MineTestSupport.await(s, "service/profile/purchaselist", 1).get(0).body;
        assertTrue(body, body.contains("\"start\":0"));
        View decor = MineTestSupport.layout(activity);
        // The comma between the grades is shown as a space: 七年级 八年级.
        assertNotNull(MineTestSupport.findText(decor, "七年级 八年级"));
        assertTrue(MineTestSupport.clickText(decor, "初中数学同步课"));
        Intent course = StartFlow.nextIntent();
        assertTrue(course.getComponent().getClassName().endsWith("CourseDetailActivity"));
        // The course id is read from tag_course_id, falling back to courseid, so either extra name
        // satisfies the check.
        assertEquals(51, course.getIntExtra("tag_course_id", course.getIntExtra("courseid", 0)));
    }
}
