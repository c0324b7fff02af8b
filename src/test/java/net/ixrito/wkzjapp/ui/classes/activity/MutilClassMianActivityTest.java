/*
 * Drives the class detail screen against a stub backend. Canned replies are registered for the
 * member list and audit endpoints, and the screen is launched through its startAction helper with
 * a class preview built by Gson. The test checks both the request bodies the backend received and
 * the texts shown. The member reply holds one teacher-type entry, one member with submit and
 * correct rates, and one entry with status 01 and an applyid. Clicking the join button in that
 * last entry's row must send an audit request naming it.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ClassPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A class's detail from the class list: teachers and students with their rates; an applicant is let in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MutilClassMianActivityTest {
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
    public void listsMembersAndLetsAnApplicantIn() throws Exception {
        // Replies are registered before the screen is built, so the first requests already find
        // them.
        s.reply("service/classes/memberlist", "{\"code\":1,\"msg\":\"ok\",\"teachernum\":1,\"studentnum\":2,\"data\":["
                + "{\"userid\":1,\"username\":\"王老师\",\"usertype\":\"60\",\"status\":\"10\",\"subjectdesc\":\"数学\"},"
                + "{\"userid\":2,\"username\":\"李明\",\"usertype\":\"50\",\"status\":\"10\",\"submitrate\":80,\"correctrate\":90},"
                + "{\"userid\":3,\"username\":\"张华\",\"usertype\":\"50\",\"status\":\"01\",\"applyid\":\"77\"}]}");
        s.reply("service/classes/audit", HomeworkFlow.ok("null"));
        // Only clsid, classid, classname and createflag are set. The request check below relies on
        // clsid 11 reaching the memberlist body.
        ClassPreview cls = new Gson().fromJson("{\"clsid\":11,\"classid\":\"100011\",\"classname\":\"初二(3)班\",\"createflag\":\"1\"}", ClassPreview.class);
        // started as the class preview list starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken from the host's recorded starts and replayed, so the screen receives
        // exactly what startAction put in it.
        MutilClassMianActivity.startAction(host, cls, "main_frg");
        Activity a = Robolectric.buildActivity(MutilClassMianActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        String asked = ClassFlow.sent(s, "service/classes/memberlist");
        assertTrue(asked, asked.contains("\"clsid\":11"));
        // A member name is looked up through ClassFlow.shows before the plain findText lookups
        // that follow.
        ClassFlow.shows(decor, "李明");
        assertNotNull(HomeworkFlow.findText(decor, "初二(3)班"));
        assertNotNull(HomeworkFlow.findText(decor, "王老师"));
        // The submitrate of 80 in the reply must appear formatted as 提交率 : 80%. The studentnum of
        // 2 must appear as 2人.
        assertNotNull(HomeworkFlow.findText(decor, "提交率 : 80%"));
        assertNotNull(HomeworkFlow.findText(decor, "2人"));
        View applicant = HomeworkFlow.findText(decor, "张华");
        // Climbs from the applicant's name to the ancestor whose id is root, so the join button
        // found is the one in that applicant's row. If no ancestor has that id, the climb ends
        // with an exception.
        while (applicant.getId() != R.id.root) {
            applicant = (View) applicant.getParent();
        }
        applicant.findViewById(R.id.members_join_btn).performClick();
        String body = ClassFlow.sent(s, "service/classes/audit");
        // The audit body must carry the applyid 77 as a string, optype 1 and the class's clsid 11,
        // all taken from the reply and the launch preview.
        assertTrue(body, body.contains("\"applyid\":\"77\"") && body.contains("\"optype\":\"1\"") && body.contains("\"clsid\":11"));
    }
}
