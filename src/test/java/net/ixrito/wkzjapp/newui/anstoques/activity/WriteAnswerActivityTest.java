/*
 * Routes to WriteAnswerActivity for question 33 against a stub that accepts answers. Submitting an
 * empty field shows please_input_answer and keeps the screen open. Submitting padded text sends
 * one request with the question id and the trimmed text. The success toast must have been shown
 * and the screen must finish.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Answering a question: an empty answer is refused, a written one is sent for the question. */
@RunWith(RobolectricTestRunner.class)
public class WriteAnswerActivityTest {
    private BackendStub s;

    /**
     * Stops the stub started in the test body.
     */
    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aWrittenAnswerIsSentForTheQuestion() throws Exception {
        s = BackendStub.start();
        s.reply("service/questionanswering/submitanswer", "{\"code\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toWriteAnswer(host, 33);
        WriteAnswerActivity activity = Robolectric.buildActivity(WriteAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The field is still empty, so this submit must be refused.
        activity.findViewById(R.id.tv_submit).performClick();
        MineTestSupport.settle();
        // The latest toast must be the refusal, and the next line shows the screen did not close.
        assertEquals(activity.getString(R.string.please_input_answer), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_write_answer)).setText(" 因为平角是180度 ");
        // Runs the main looper's pending tasks after the text change, before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_submit).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/submitanswer", 1);
        String body = sent.get(0).body;
        // The typed " 因为平角是180度 " has a space at each end, and the body must hold "因为平角是180度", so
        // the text is trimmed before it is sent.
        assertTrue(body, body.contains("\"questionid\":33") && body.contains("\"description\":\"因为平角是180度\""));
        // other calls' toasts may come later: the success one must have shown
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.answer_success)));
        // The screen finishes after a successful send, unlike the refused empty submit.
        assertTrue(activity.isFinishing());
    }
}
