/*
 * Opens the trends screen the way JumpManager.toTrends does, from a blank host activity, against a
 * BackendStub that answers service/profile/dynamic with two entries. It checks that the first
 * request starts at 0 and that the class-join entry shows class name, class id and note. It then
 * taps the follow entry's row and expects MyFollowActivity to start with from_where set to
 * "trends". setUp starts a stub before each test and tearDown stops it, so replies never carry
 * over between tests.
 */
package net.ixrito.wkzjapp.ui.main.activity;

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
import org.robolectric.annotation.Config;

/** The trends screen (its route has no caller) and its list: class applications and follows are described; a follow opens my followers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrendsActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test; replies must be registered on it before the screen is built.
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void describesEachTrendAndOpensAFollow() throws Exception {
        // HomeworkFlow.page wraps the two items as a paged reply with a total of 2; the first item
        // carries class name, class id and note in extra, the second an empty extra.
        s.reply("service/profile/dynamic", HomeworkFlow.page("[{\"biztype\":\"505012\",\"createtime\":\"2026-12-10 09:30:00\","
                + "\"pubuser\":{\"userid\":\"3\",\"username\":\"李明\"},\"extra\":{\"classname\":\"初二(3)班\",\"classid\":\"100011\",\"auditinfo\":\"我是李明\"}},"
                + "{\"biztype\":\"510002\",\"createtime\":\"2026-12-11 10:00:00\",\"pubuser\":{\"userid\":\"4\",\"username\":\"张华\"},\"extra\":{}}]", 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toTrends(host);
        // Replaying the intent the host recorded builds the real screen from exactly the extras
        // toTrends put in.
        Activity a = Robolectric.buildActivity(TrendsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/profile/dynamic").contains("\"start\":0"));
        assertNotNull(ClassFlow.shows(decor, "申请加入班级: 初二(3)班(100011)"));
        assertNotNull(HomeworkFlow.findText(decor, "申请备注: 我是李明"));
        View follow = ClassFlow.shows(decor, "关注了你");
        // Climbs from the matched text to the ancestor with id root, so that the row is tapped
        // rather than the text view itself.
        while (follow.getId() != R.id.root) {
            follow = (View) follow.getParent();
        }
        follow.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("trends", next.getStringExtra("from_where"));
        // The class name is passed as the message, so a failure shows which screen was started
        // instead.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("MyFollowActivity"));
    }
}
