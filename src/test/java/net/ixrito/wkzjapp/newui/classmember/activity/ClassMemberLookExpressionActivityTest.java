/*
 * Opens a member's remark log the way the member detail does and checks what a two-entry
 * scoreloglist reply turns into on screen. Only the first entry has a subject and teacher, which
 * the screen joins into one label, and the header counts both entries. The request is then checked
 * for the member's user id, the class id, the subject and a start time built from the start date
 * given to the jump.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's remarks of the last days (as the member's detail opens them), counted in the header. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberLookExpressionActivityTest {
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
    public void theMembersRemarksOfTheWeekAreListedAndCounted() throws Exception {
        s.reply("service/classes/scoreloglist", HomeworkFlow.page("{\"log\":[{\"rulename\":\"积极发言\",\"score\":\"+2\",\"createtime\":\"2026-12-15 10:00:00\","
                + "\"subjectdesc\":\"数学\",\"teachername\":\"王老师\"},{\"rulename\":\"未交作业\",\"score\":\"-1\",\"createtime\":\"2026-12-14 10:00:00\"}]}", 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Among these arguments are class id 8 and user id 3, which the request check below
        // expects as clsid and userid.
        JumpManager.getInstance().toMemberToLookExpression(host, 8, "张三", "", "数学", 3, "2026/12/09", "2026/12/16");
        Activity a = Robolectric.buildActivity(ClassMemberLookExpressionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        // Waits until the second entry is shown, so the list has bound before the exact-text
        // checks run.
        ClassFlow.shows(decor, "未交作业");
        // The first entry's subject and teacher name are joined with a hyphen into a single label.
        assertNotNull(ClassFlow.exact(decor, "数学-王老师"));
        assertNotNull(ClassFlow.exact(decor, "共 2 条点评"));
        assertNotNull(ClassFlow.exact(decor, "张三"));
        String body = ClassFlow.sent(s, "service/classes/scoreloglist");
        // The start date is passed to the jump with slashes and must be sent with dashes and a
        // midnight time, so the screen reformats it before the request.
        assertTrue(body, body.contains("\"userid\":3") && body.contains("\"clsid\":8") && body.contains("\"starttime\":\"2026-12-09 00:00:00\"")
                && body.contains("\"subjectdesc\":\"数学\""));
    }
}
