/*
 * Builds the ranking screen through JumpManager.toRanking from a plain host activity, with the
 * RankBean parsed by Gson from JSON as the server would send it. The test then reads the rendered
 * board and the request the screen posted to the backend stub. One test checks how ranks are
 * numbered from the stubbed score list. The other switches the tab bar to its third title and
 * follows a category row into the ranking list. Each test gets its own stub, started before and
 * stopped after.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A class's ranking: the personal board lists scores, equal scores sharing a rank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankingActivityTest {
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
    public void equalScoresShareARank() throws Exception {
        // Scores 50, 40, 30, 20, 20, 10 give ranks 1, 2, 3, 4, 4, 5, and the tie is what moves the
        // last member from sixth to fifth.
        s.reply("service/classes/rankdetail", HomeworkFlow.page("[{\"username\":\"甲\",\"score\":50},{\"username\":\"乙\",\"score\":40},"
                + "{\"username\":\"丙\",\"score\":30},{\"username\":\"丁\",\"score\":20},{\"username\":\"戊\",\"score\":20},"
                + "{\"username\":\"己\",\"score\":10}]", 6));
        RankBean bean = new Gson().fromJson("{\"rankid\":5,\"subjectdesc\":\"数学\",\"starttime\":\"2026-12-01 00:00:00\","
                + "\"endtime\":\"2026-12-07 00:00:00\"}", RankBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toRanking(host, bean, 0, 8);
        Activity a = Robolectric.buildActivity(RankingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        ClassFlow.shows(decor, "己");
        assertNotNull(ClassFlow.exact(decor, "20分"));
        // ranks 1-3 show medals; the two 20s share rank 4, so the last is 5th
        assertNotNull(ClassFlow.exact(decor, "05"));
        // No row may show 06, which would mean the tie had been numbered as two separate ranks.
        assertNull(ClassFlow.exact(decor, "06"));
        String body = ClassFlow.sent(s, "service/classes/rankdetail");
        // The route's third argument is 0 here, and the request carries type "10" together with
        // rank id 5.
        assertTrue(body, body.contains("\"rankid\":5") && body.contains("\"type\":\"10\""));
    }

    @Test
    public void theParticipationTabOpensTheWinnersList() throws Exception {
        HomeworkFlow.clickable();
        // Only participation names a member; the other categories carry userid 0.
        RankBean bean = new Gson().fromJson("{\"rankid\":5,\"subjectdesc\":\"数学\",\"starttime\":\"2026-12-01 00:00:00\",\"endtime\":\"2026-12-07 00:00:00\","
                + "\"participation\":{\"userid\":3,\"username\":\"张三\"},\"microspeach\":{\"userid\":0},\"question\":{\"userid\":0},\"answer\":{\"userid\":0}}", RankBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toRanking(host, bean, 0, 8);
        Activity a = Robolectric.buildActivity(RankingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((CommonTabLayout) a.findViewById(R.id.ctl)).getTitleView(2).performClick();
        View decor = a.getWindow().getDecorView();
        View row = (View) ClassFlow.shows(decor, "张三").getParent();
        assertNotNull(ClassFlow.exact(decor, "参与"));
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingListActivity.class.getName(), next.getComponent().getClassName());
        // The participation category hands type "30" to the list screen, the same value the list
        // screen's own test expects it to post to the backend.
        assertEquals("30", next.getStringExtra("type"));
    }
}
