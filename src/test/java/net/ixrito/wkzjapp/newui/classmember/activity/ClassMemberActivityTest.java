/*
 * Covers two class-membership screens against the backend stub. The first test goes from the class
 * list, loaded by calling its refresh listener, to a class's member screen. It then steps the
 * ViewPager through the teacher, student and group pages, checking the texts each page builds from
 * the member and group replies and that the member list was asked for both user types of clsid 8.
 * The second test refuses an applicant with a typed reason and checks the audit request body
 * before the screen closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class list (opened for members) leads to a class's teacher, student and group tabs. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberActivityTest {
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
    public void theListedClassShowsItsMembersApplicantsAndGroups() throws Exception {
        // One class whose classid 100200 the list shows as 班级号：100200, the text the test then
        // searches for.
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":8,\"classid\":\"100200\",\"classname\":\"二(4)班\"}]"));
        // Members and applicants come in the same memberlist reply, one of each.
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"apply\":[{\"applyid\":\"5\",\"username\":\"李四\"}],"
                + "\"member\":[{\"userid\":3,\"username\":\"张三\",\"notename\":\"小张\",\"score\":85,\"subjectdesc\":\"语文\"}]}", 2));
        s.reply("service/classes/grouplist", HomeworkFlow.ok("[{\"groupname\":\"第一组\",\"score\":12}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassList(host, "2");
        Activity list = Robolectric.buildActivity(ClassListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the list loads on a pull: its autoRefresh finds the stand-in PageBean already flagged refreshing
        ((ClassListActivity) list).onRefresh();
        View row = ClassFlow.shows(list.getWindow().getDecorView(), "班级号：100200");
        // Climbs from the found text to the view the RecyclerView holds directly, which is the
        // whole row, and clicks that.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click starts ClassMemberActivity; the started Intent is then used to build that
        // screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassMemberActivity.class.getName(), next.getComponent().getClassName());

        Activity members = Robolectric.buildActivity(ClassMemberActivity.class, next).setup().get();
        View decor = members.getWindow().getDecorView();
        ClassFlow.shows(decor, "语文"); // the teachers' tab, shown first
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) members.findViewById(R.id.vp);
        // Page 1 lists students: it shows the member's notename 小张 instead of the name, the score
        // 85 as 85分, and the applicant 李四.
        vp.setCurrentItem(1);
        ClassFlow.shows(decor, "小张");
        assertNotNull(HomeworkFlow.findText(decor, "85分"));
        assertNotNull(HomeworkFlow.findText(decor, "李四"));
        // Page 2 lists the groups from the grouplist reply.
        vp.setCurrentItem(2);
        ClassFlow.shows(decor, "第一组");
        // The joined text of all recorded requests is searched, so usertype 60, usertype 50 and
        // the clsid may each come from a different request.
        String all = s.requests("service/classes/memberlist").toString();
        assertTrue(all, all.contains("\"usertype\":\"60\"") && all.contains("\"usertype\":\"50\"") && all.contains("\"clsid\":8"));
    }

    @Test
    public void anApplicationIsRefusedWithItsReason() throws Exception {
        // An empty success reply to the audit is enough for the screen to close.
        s.reply("service/classes/audit", HomeworkFlow.ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // applyid 5 and clsid 8 go in here, and the request body below must carry both unchanged.
        JumpManager.getInstance().toClassMemberVerify(host, "5", "", "李四", "我是李四", 8, 3, 2);
        Activity a = Robolectric.buildActivity(ClassMemberVerifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_refuse_msg)).setText("不是本班学生");
        // Tapping refuse sends the audit with optype 2 and the typed text as auditinfo.
        a.findViewById(R.id.tv_refuse).performClick();
        String body = ClassFlow.sent(s, "service/classes/audit");
        assertTrue(body, body.contains("\"applyid\":\"5\"") && body.contains("\"optype\":\"2\"")
                && body.contains("\"auditinfo\":\"不是本班学生\"") && body.contains("\"clsid\":8"));
        // The screen closes only after the reply arrives, so the test polls for it.
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
