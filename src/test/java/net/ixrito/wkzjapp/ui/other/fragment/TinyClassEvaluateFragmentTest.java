/*
 * Drives the evaluation tab of the tiny class detail screen as the lesson's own author. The video
 * info, detail, comment list and reply calls are stubbed, and the signed-in user is given userid
 * 3. The tab is opened by its label, one listed comment is found by its text, and its reply button
 * is tapped. An answer is typed and sent. The test checks the reply request and that the answer
 * then shows on screen. tearDown clears the stored user and calls HomeworkFlow.clickable, so later
 * tests start from the same state.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The evaluation tab of my tiny class: its comments are listed and I answer one of them. */
@RunWith(RobolectricTestRunner.class)
public class TinyClassEvaluateFragmentTest {
    private BackendStub s;

    @After
    public void tearDown() throws Exception {
        // the next reader takes the stored user again
        AppApplication.setLoginUserBean(null);
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void theAuthorRepliesToAComment() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
        // userid 3 is the same userid the stubbed info reply gives the lesson, so the signed-in
        // user and the lesson's author are one person.
        AppApplication.setLoginUserBean(new LoginInfo("李老师", "60", "", true).setUserid(3));
        // All four replies are registered before the screen is built, so every request it makes on
        // opening or on tab switch meets a prepared answer.
        s.reply("service/videos/jpushvideosinfo", "{\"code\":1,\"data\":{\"data\":{\"resid\":7,\"title\":\"分数的加法\","
                + "\"username\":\"李老师\",\"subjectdesc\":\"数学\",\"userid\":3}}}");
        // The empty uri and price 0 keep the detail reply minimal. The test only needs the screen
        // to get past loading.
        s.reply("service/videos/getvideodetail", "{\"code\":1,\"data\":{\"price\":0,\"concernstate\":\"0\",\"favstate\":\"0\",\"uri\":\"\"}}");
        // One comment, cmtid 9 by userid 5, is what the tab should list. Its content is the text
        // searched for further down.
        s.reply("service/videos/getcomment", "{\"code\":1,\"itemCount\":1,\"data\":{\"allowcomment\":\"1\",\"averagescore\":4,"
                + "\"commentlist\":[{\"cmtid\":9,\"userid\":\"5\",\"username\":\"王同学\",\"content\":\"讲得清楚\",\"score\":4,"
                + "\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        s.reply("service/profile/reply", "{\"code\":1,\"msg\":\"ok\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toTinyClassDetailWithSummary(host, 7);
        TinyClassDetailWithSummaryActivity activity = Robolectric.buildActivity(TinyClassDetailWithSummaryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MineTestSupport.layout(activity);
        // The test waits for the info call before touching the tab, so the tab is tapped only
        // after the screen has started loading the lesson.
        MineTestSupport.await(s, "service/videos/jpushvideosinfo", 1);
        // The tab is reached by its visible label, laid out afresh so the views the info reply
        // added are included.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "评价"));
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/videos/getcomment", 1);
        // The comment list must be asked for lesson 7, the id the router was given.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"resid\":7"));
        View comment = MineTestSupport.findText(MineTestSupport.layout(activity), "讲得清楚");
        assertNotNull(comment);
        // findViewById searches a view and its descendants. Climbing parents from the comment's
        // text view therefore stops at the first ancestor that holds a reply button, which is that
        // comment's own row.
        View row = comment;
        while (row.findViewById(R.id.tv_reply) == null) {
            row = (View) row.getParent();
        }
        // Tapping that row's reply is what lets et_reply and tv_send target this comment.
        row.findViewById(R.id.tv_reply).performClick();
        ((EditText) activity.findViewById(R.id.et_reply)).setText("谢谢");
        activity.findViewById(R.id.tv_send).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/reply", 1);
        // cmtid 9 ties the reply to the stubbed comment, and the content is the typed answer.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"cmtid\":9") && sent.get(0).body.contains("\"content\":\"谢谢\""));
        // A fresh layout is needed so the newly added reply view can be found.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "谢谢"));
    }
}
