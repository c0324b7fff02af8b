/*
 * Opens the participation list through JumpManager.toRankingList with a Gson-parsed RankBean and
 * type "30". It then checks three things in order: the rows and the title built from the bean's
 * subject, the rankdetail request carrying the rank id and type, and the intent a row tap starts.
 * The row is found by climbing from its name text to the name's parent, whose click leads to the
 * member's remarks screen.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberLookExpressionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A participation list: members counted by times, a member's row opens their remarks of the week. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {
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
    public void theParticipationListCountsTimesAndOpensAMember() throws Exception {
        s.reply("service/classes/rankdetail", HomeworkFlow.page("[{\"userid\":3,\"username\":\"张三\",\"number\":6},{\"userid\":4,\"username\":\"李四\",\"number\":2}]", 2));
        RankBean bean = new Gson().fromJson("{\"rankid\":5,\"subjectdesc\":\"数学\",\"starttime\":\"2026-12-01 00:00:00\",\"endtime\":\"2026-12-07 00:00:00\"}", RankBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toRankingList(host, bean, "30", 8);
        Activity a = Robolectric.buildActivity(RankingListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        View row = (View) ClassFlow.shows(decor, "李四").getParent();
        // The count comes from a row's number field, 6 for 张三, with 次 appended.
        assertNotNull(ClassFlow.exact(decor, "6次"));
        // The title joins the bean's subjectdesc with the 参与榜 suffix.
        assertNotNull(ClassFlow.exact(decor, "数学参与榜"));
        String body = ClassFlow.sent(s, "service/classes/rankdetail");
        assertTrue(body, body.contains("\"rankid\":5") && body.contains("\"type\":\"30\""));
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassMemberLookExpressionActivity.class.getName(), next.getComponent().getClassName());
        // The extra is 李四's userid, 4, taken from the tapped second row rather than the first.
        assertEquals(4, next.getIntExtra("user_id", 0));
        // The start is the bean's starttime cut to its date part, with slashes in place of dashes.
        assertEquals("2026/12/01", next.getStringExtra("tag_start_time"));
    }
}
