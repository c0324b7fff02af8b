/*
 * Drives the member-history screen the way the app reaches it. A plain host activity calls the
 * JumpManager route, and Robolectric builds the history activity from the intent that route
 * started. The test then checks both the rendered rows and the request the screen posted to the
 * stubbed backend. The backend stub is started before each test and stopped after it, so canned
 * replies do not carry over between tests.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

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

/** A member's whole history of remarks in a class. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {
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
    public void theMembersHistoryIsListed() throws Exception {
        s.reply("service/classes/scoreloglist", HomeworkFlow.page("{\"log\":[{\"rulename\":\"积极发言\",\"score\":\"+2\",\"createtime\":\"2026-10-15 10:00:00\"}]}", 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Class 8 and member id "3" are passed as a string, yet the posted body must carry the
        // member as the number 3.
        JumpManager.getInstance().toHistoryList(host, 8, "3", "张三");
        Activity a = Robolectric.buildActivity(HistoryListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        ClassFlow.shows(decor, "积极发言");
        assertNotNull(ClassFlow.exact(decor, "张三"));
        assertNotNull(ClassFlow.exact(decor, "共 1 条点评"));
        String body = ClassFlow.sent(s, "service/classes/scoreloglist");
        assertTrue(body, body.contains("\"userid\":3") && body.contains("\"clsid\":8"));
    }
}
