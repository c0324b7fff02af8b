/*
 * Drives a pick-and-submit flow against a BackendStub. The write-answer screen is opened through
 * JumpManager, and its tiny-class button starts AddMyFileToAnswerActivity, which loads my videos
 * from the stub. After one video is picked and confirmed, text is typed and submitted. The
 * captured submit body must carry the picked resource id and type "03". HomeworkFlow.clickable()
 * is called at the start, before submitting, and in tearDown.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Adding my tiny class to an answer: the one picked in the list goes with the answer. */
@RunWith(RobolectricTestRunner.class)
public class AddMyFileToAnswerActivityTest {
    private BackendStub s;

    /**
     * JUnit runs this after the test whether it passed or failed, so the stub is stopped either
     * way.
     */
    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void thePickedTinyClassGoesWithTheAnswer() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
        // One video with resid 21, the id the submit body is later checked for.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":21,\"title\":\"分数微课\",\"uri\":\"v.mp4\"}]}");
        s.reply("service/questionanswering/submitanswer", "{\"code\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only records a start on the host; the intent is read back from the host's
        // shadow, so the answer screen gets exactly the extras the router sets.
        JumpManager.getInstance().toWriteAnswer(host, 33);
        WriteAnswerActivity answer = Robolectric.buildActivity(WriteAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        answer.findViewById(R.id.ll_select_wk).performClick();
        // The intent started by the select button is fed to the picker, linking the two screens as
        // a real start would.
        Intent intent = shadowOf(answer).getNextStartedActivity();
        AddMyFileToAnswerActivity pick = Robolectric.buildActivity(AddMyFileToAnswerActivity.class, intent).setup().get();
        // Waits for one videos request, so the list has its item before its title is clicked.
        MineTestSupport.await(s, "service/profile/videos", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(pick), "分数微课"));
        // The click result is not asserted; the picker finishing is checked instead.
        MineTestSupport.clickText(pick.getWindow().getDecorView(), pick.getString(R.string.ensure));
        assertTrue(pick.isFinishing());
        // Runs between the picker finishing and typing the answer.
        MineTestSupport.settle();

        ((EditText) answer.findViewById(R.id.et_write_answer)).setText("看这个微课");
        HomeworkFlow.clickable();
        answer.findViewById(R.id.tv_submit).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/submitanswer", 1);
        assertEquals(1, sent.size());
        // The body is the assertion message, so a failure prints the JSON that was sent.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"resid\":21") && sent.get(0).body.contains("\"type\":\"03\""));
    }
}
