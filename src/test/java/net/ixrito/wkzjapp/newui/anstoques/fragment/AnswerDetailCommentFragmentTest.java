/*
 * Drives the answer detail screen against a stubbed backend. Replies for the detail, comment list
 * and submit endpoints are registered before the activity is built. The test then waits for the
 * requests the screen sends, checks their bodies and looks for the canned text on screen. Sending
 * a comment through the write dialog must produce one submit request and a second comment list
 * request.
 */
package net.ixrito.wkzjapp.newui.anstoques.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An answer's comments: listed under the answer; a written comment is sent and the list fetched again. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailCommentFragmentTest {
    /**
     * Backend stub that the test itself starts and tearDown stops.
     */
    private BackendStub s;

    @After
    public void tearDown() throws Exception {
        // Called before the test's clicks and again here after them, so whatever it resets does
        // not carry into the next test.
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void theCommentsAreListedAndAWrittenOneIsSent() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
        // Registered before the activity is built because the screen asks for the detail and the
        // comment list as it is created.
        s.reply("service/questionanswering/answerdetail", "{\"code\":1,\"data\":{\"allowcomment\":\"1\","
                + "\"question\":{\"description\":\"二次函数怎么画\",\"type\":\"10\"},"
                + "\"answer\":{\"description\":\"先找顶点\",\"username\":\"李老师\",\"createtime\":\"2020-01-02 10:00:00\",\"isanonymous\":\"0\",\"data\":[]},"
                + "\"praisestate\":\"0\",\"favstate\":\"0\"}}");
        s.reply("service/questionanswering/commentlist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"cmtid\":\"3\",\"username\":\"王同学\","
                + "\"content\":\"讲得很清楚\",\"createtime\":\"2020-01-03 09:00:00\",\"replynum\":0}]}");
        s.reply("service/questionanswering/submitcomment", "{\"code\":1,\"msg\":\"ok\"}");
        // as a question's answer list opens it (JumpManager.toAnswerDetail)
        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42, 6, 9, "数学", true)).setup().get();
        // Blocks until one commentlist request has arrived. Its body must carry answerid 42, the
        // first id passed to getLaunchIntent.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/questionanswering/commentlist", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"answerid\":42"));
        MineTestSupport.await(s, "service/questionanswering/answerdetail", 1);
        // The comment from the canned list must be rendered in the laid-out activity.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "讲得很清楚"));

        // Tapping the comment bar opens the write dialog, and the latest dialog shown is that one.
        activity.findViewById(R.id.ll_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_write_comment)).setText("谢谢老师");
        dialog.findViewById(R.id.tv_submit).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/submitcomment", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"answerid\":42") && sent.get(0).body.contains("\"content\":\"谢谢老师\""));
        // A successful submit makes the screen fetch the list again, so two commentlist requests
        // exist in total.
        assertEquals(2, MineTestSupport.await(s, "service/questionanswering/commentlist", 2).size());
    }
}
