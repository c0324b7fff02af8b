/*
 * Exercises the older class screen, built from an Intent carrying a ClassPreview parsed from JSON.
 * The member reply from service/classes/memberlist drives what it shows: header counts, member
 * rates, an apply line for a pending applicant, and an empty text when there are no members. The
 * refuse button in an applicant's row must post the applyid to service/classes/audit, and an empty
 * list must end the refreshing state.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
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

/** The older class screen (nothing in the program starts it): its counts and members; an applicant is refused; a class without members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassMainActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private Activity start() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), ClassMainActivity.class);
        // memcount 30 and homeworkcount 2 feed the header texts 30人 and 共2题, and clsid 11 must
        // reach the member request.
        intent.putExtra("bean", new Gson().fromJson("{\"clsid\":11,\"classid\":\"100011\",\"classname\":\"初二(3)班\",\"memcount\":30,\"homeworkcount\":2}",
                ClassPreview.class));
        return Robolectric.buildActivity(ClassMainActivity.class, intent).setup().get();
    }

    @Test
    public void listsMembersAndRefusesAnApplicant() throws Exception {
        // Written out whole because this endpoint puts teachernum and studentnum beside data; the
        // second member, with status 01 and an applyid, has an applicant's shape.
        s.reply("service/classes/memberlist", "{\"code\":1,\"msg\":\"ok\",\"teachernum\":0,\"studentnum\":2,\"data\":["
                + "{\"userid\":2,\"username\":\"李明\",\"usertype\":\"50\",\"status\":\"10\",\"submitrate\":80,\"correctrate\":90},"
                + "{\"userid\":3,\"username\":\"张华\",\"usertype\":\"50\",\"status\":\"01\",\"applyid\":\"77\"}]}");
        // Primed before start, so the refuse click later finds a reply waiting.
        s.reply("service/classes/audit", HomeworkFlow.ok("null"));
        Activity a = start();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/classes/memberlist").contains("\"clsid\":11"));
        ClassFlow.shows(decor, "张华");
        assertNotNull(HomeworkFlow.findText(decor, "30人"));
        assertNotNull(HomeworkFlow.findText(decor, "共2题"));
        // The rate shown is the first member's correctrate 90, not the submitrate 80.
        assertNotNull(HomeworkFlow.findText(decor, "正确率 : 90%"));
        // The apply line names the class from the preview bean's classname.
        assertNotNull(HomeworkFlow.findText(decor, "申请加入初二(3)班"));
        View row = HomeworkFlow.findText(decor, "张华");
        // Climbs to the row the RecyclerView holds, because the refuse button is reached from the
        // row and not from the name text.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.members_refuse_join__btn).performClick();
        String body = ClassFlow.sent(s, "service/classes/audit");
        // applyid keeps the string form it had in the reply, and optype 2 is what the refuse
        // button sends.
        assertTrue(body, body.contains("\"applyid\":\"77\"") && body.contains("\"optype\":\"2\""));
    }

    @Test
    public void aClassWithoutMembersStopsRefreshing() throws Exception {
        s.reply("service/classes/memberlist", "{\"code\":1,\"msg\":\"ok\",\"teachernum\":0,\"studentnum\":0,\"data\":[]}");
        Activity a = start();
        ClassFlow.shows(a.getWindow().getDecorView(), "还没有班级成员呢");
        // With zero members the screen must clear the refreshing flag itself, so a spinner left
        // running fails here.
        assertFalse(((IRecyclerView) a.findViewById(R.id.classdetail_members_icr)).isRefreshing());
    }
}
