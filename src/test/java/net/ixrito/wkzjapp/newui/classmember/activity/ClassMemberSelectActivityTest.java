/*
 * Opens a member group's detail through the jump the group list uses. It checks that a
 * groupmemberlist request for group 7 goes out and that both returned members appear with their
 * scores. The h2000dp qualifier gives a tall window so both rows fit on screen.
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
import org.robolectric.annotation.Config;

/** A member group's detail: the group's members are listed with their scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassMemberSelectActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsTheGroupsMembers() throws Exception {
        s.reply("service/classes/groupmemberlist", HomeworkFlow.ok("[{\"userid\":98765,\"memid\":502,\"username\":\"李明\",\"score\":12},"
                + "{\"userid\":98766,\"memid\":503,\"username\":\"张华\",\"score\":7}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the member group list passes the group id first, then the class id
        JumpManager.getInstance().toMemberSelect(host, 7, 31, "第一组", "", "数学", true);
        Activity a = Robolectric.buildActivity(ClassMemberSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/classes/groupmemberlist").contains("\"groupid\":7"));
        // Waits for the second member's row to show, after which the first member's name and score
        // are matched exactly.
        ClassFlow.shows(decor, "张华");
        assertNotNull(ClassFlow.exact(decor, "李明"));
        // The first member's score of 12 is shown with a unit suffix appended.
        assertNotNull(ClassFlow.exact(decor, "12分"));
    }
}
