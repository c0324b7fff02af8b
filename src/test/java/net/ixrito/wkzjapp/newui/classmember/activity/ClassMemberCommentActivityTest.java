/*
 * Opens ClassMemberCommentActivity from a ToRankingData Intent built through JumpManager, in two
 * modes. One is the class's weekly ranking; the other is one member's remarks, built by
 * memberRemarks with the same userid 7 and type 1 that tapping a ranked row hands on. The ranking
 * test checks the place numbers and the ranklist body. The remarks tests drive the
 * PersonExpressionFragment in fl_content through a load-more, through a reply without data
 * followed by a week posted on RxBus, and through a reload whose reply is still queued when the
 * screen is destroyed.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.RankingDate;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonExpressionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import android.support.v4.app.FragmentActivity;

/** The class's remarks of a week: members ranked by score, a member's row opens their remarks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassMemberCommentActivityTest {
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
    public void theWeeksMembersAreRankedAndOpenTheirRemarks() throws Exception {
        // Five members with scores 12, 12, 9, 7 and 5, and no groups.
        s.reply("service/classes/ranklist", HomeworkFlow.ok("{\"user\":[{\"id\":\"3\",\"name\":\"张三\",\"score\":12},"
                + "{\"id\":\"4\",\"name\":\"李四\",\"score\":12},{\"id\":\"5\",\"name\":\"王五\",\"score\":9},"
                + "{\"id\":\"6\",\"name\":\"赵六\",\"score\":7},{\"id\":\"7\",\"name\":\"孙七\",\"score\":5}],\"group\":[]}"));
        // as the class home's weekly report opens it
        ToRankingData data = new ToRankingData();
        // The clsid, logtype and starttime set here must reach the ranklist request unchanged.
        data.setClsid(8);
        data.setTvdate("2026.12.07-2026.12.13");
        data.setStarttime("2026.12.07");
        data.setEndtime("2026.12.13");
        data.setLogtype("10");
        data.setSelectdate(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassMemberCommentActivity(host, data);
        Activity a = Robolectric.buildActivity(ClassMemberCommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        // Keeps the row of 孙七, the lowest score, to tap it later.
        View row = (View) ClassFlow.shows(decor, "孙七").getParent();
        // the two 12s share the first place (medals up to the third), so 5 is fourth
        assertNotNull(ClassFlow.exact(decor, "04"));
        assertNull(ClassFlow.exact(decor, "05"));
        String body = ClassFlow.sent(s, "service/classes/ranklist");
        assertTrue(body, body.contains("\"clsid\":8") && body.contains("\"logtype\":\"10\"") && body.contains("\"starttime\":\"2026.12.07\""));
        // Tapping the member's row opens the same activity again, for that member's remarks.
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassMemberCommentActivity.class.getName(), next.getComponent().getClassName());
        ToRankingData member = next.getParcelableExtra("tag_bean");
        // userid 7 is 孙七's id from the reply; type 1 is the same value memberRemarks uses.
        assertEquals("7", member.getUserid());
        assertEquals(1, member.getType());
    }

    /** one member's remarks of a week, as the class ranking opens them */
    private static Intent memberRemarks() {
        // userid 7 and type 1 match what a tapped ranking row hands on in the test above.
        ToRankingData data = new ToRankingData();
        data.setClsid(8);
        data.setUserid("7");
        data.setType(1);
        data.setStarttime("2026.12.07");
        data.setEndtime("2026.12.13");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassMemberCommentActivity(host, data);
        // Returns the Intent that JumpManager started from a throwaway host activity.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aMembersRemarksPageOnFromWhereTheFirstPageEnded() throws Exception {
        // A raw reply with itemCount 2 and one log entry, so after the first page one more entry
        // remains.
        s.reply("service/classes/scoreloglist", "{\"code\":1,\"itemCount\":2,\"data\":{\"log\":[{\"rulename\":\"积极发言\","
                + "\"createtime\":\"2026-12-08 09:00:00\",\"score\":\"2\",\"subjectdesc\":\"语文\",\"teachername\":\"王老师\"}]}}");
        FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(ClassMemberCommentActivity.class, memberRemarks()).setup().get();
        ClassFlow.shows(a.getWindow().getDecorView(), "积极发言");
        PersonExpressionFragment page = (PersonExpressionFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The load-more listener is called directly, with no footer view.
        page.onLoadMore(null);
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/scoreloglist").size() > 1);
        String more = s.requests("service/classes/scoreloglist").get(1).body;
        // One entry is loaded, so the next page starts at offset 1.
        assertTrue(more, more.contains("\"start\":1"));
        // the header counts the remarks of both pages
        TextView count = a.findViewById(R.id.tv_count);
        // The stub answers the second page with the same single entry, so the header must read the
        // comment_count string formatted with 2.
        HomeworkFlow.waitUntil(() -> a.getString(R.string.comment_count, 2).equals(count.getText().toString()));
    }

    @Test
    public void aReplyWithoutDataStillLetsAnotherWeekLoad() throws Exception {
        // A successful code with itemCount 0 and no data field at all.
        s.reply("service/classes/scoreloglist", "{\"code\":1,\"itemCount\":0}");
        FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(ClassMemberCommentActivity.class, memberRemarks()).setup().get();
        ProgressFrameLayout pfl = a.findViewById(R.id.pfl);
        // Waits until the ProgressFrameLayout shows its content state, the sign that the first
        // load has finished.
        HomeworkFlow.waitUntil(() -> "type_content".equals(pfl.getState()));
        // as the period picker hands on another week
        RankingDate week = new RankingDate();
        week.setNextDayFormat("2026-12-14");
        week.setLastDayOfWeek("2026-12-20");
        // Posting the week under this tag on RxBus hands it to the open screen; a second recorded
        // request shows the earlier reply left loading possible.
        RxBus.getInstance().post("comment_one_select_date_success", week);
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/scoreloglist").size() > 1);
    }

    @Test
    public void leavingWhileAMembersRemarksReloadDoesNotCrash() throws Exception {
        // One entry, so the page has content before the reload.
        s.reply("service/classes/scoreloglist", "{\"code\":1,\"itemCount\":1,\"data\":{\"log\":[{\"rulename\":\"积极发言\",\"score\":\"2\"}]}}");
        ActivityController<ClassMemberCommentActivity> c = Robolectric.buildActivity(ClassMemberCommentActivity.class, memberRemarks()).setup();
        ClassFlow.shows(c.get().getWindow().getDecorView(), "积极发言");
        ((PersonExpressionFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fl_content)).onRefresh();
        // Waits at most 250 × 20 ms = 5 s for the reload's request to be recorded.
        for (int i = 0; i < 250 && s.requests("service/classes/scoreloglist").size() < 2; i++) {
            Thread.sleep(20); // no idling: the reply must not reach the page yet
        }
        Thread.sleep(500); // the reply is back and waits on the main thread
        // crashesOf collects whatever is thrown while pause, stop and destroy run with the reply
        // still queued; the list must be empty.
        List<Throwable> crashes = HomeworkFlow.crashesOf(() -> c.pause().stop().destroy());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
