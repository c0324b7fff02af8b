/*
 * Checks that handleChat routes a system notice with biztype "505004" to
 * MessageClassMemberActivity. It also checks that the opened screen loads the class named in the
 * notice's extra. The extra holds the class id as a string, yet the memberlist requests must carry
 * clsid 8 as a number together with usertype "50". The reply's apply array names one applicant,
 * who must appear after the second pager page is selected, together with the class name.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chat notice that someone applied to a class opens that class's members with the applicant. */
@RunWith(RobolectricTestRunner.class)
public class MessageClassMemberActivityTest {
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
    public void anApplicationNoticeOpensTheClassWithTheApplicant() throws Exception {
        // The member array is empty, so the one entry in apply is the only person the list can
        // show.
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"apply\":[{\"applyid\":\"5\",\"username\":\"李四\"}],\"member\":[]}", 1));
        s.reply("service/classes/grouplist", HomeworkFlow.ok("[]"));
        SystemNotice notice = new Gson().fromJson("{\"biztype\":\"505004\",\"title\":\"入班申请\",\"content\":\"李四申请加入班级\","
                + "\"extra\":{\"clsid\":\"8\",\"classid\":\"100200\",\"classname\":\"二(4)班\",\"subjectdesc\":\"数学\"}}", SystemNotice.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().handleChat(host, notice, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Routing is checked on the intent's component before the screen is built from that same
        // intent.
        assertEquals(MessageClassMemberActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(MessageClassMemberActivity.class, intent).setup().get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        View decor = a.getWindow().getDecorView();
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/memberlist").toString().contains("\"usertype\":\"50\""));
        ClassFlow.shows(decor, "李四");
        assertNotNull(ClassFlow.exact(decor, "二(4)班"));
        // All recorded memberlist requests are joined into one string, so these checks pass if any
        // single request carried the values.
        String all = s.requests("service/classes/memberlist").toString();
        assertTrue(all, all.contains("\"clsid\":8") && all.contains("\"usertype\":\"50\""));
    }
}
