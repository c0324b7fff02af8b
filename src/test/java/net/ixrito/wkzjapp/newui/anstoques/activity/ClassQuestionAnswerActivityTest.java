/*
 * Routes to ClassQuestionAnswerActivity for question 33 of class 6 against a stub that serves the
 * question's detail and one answer. The test waits for the detail request, then the answer-list
 * request, and expects both to carry question 33. The answer's text, its author and the count "
 * (1)" must then be on screen.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A class question's detail: the question is fetched, then its answers are listed under it. */
@RunWith(RobolectricTestRunner.class)
public class ClassQuestionAnswerActivityTest {
    private BackendStub s;

    /**
     * Stops the stub started in the test body.
     */
    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theQuestionAndItsAnswersAreShown() throws Exception {
        s = BackendStub.start();
        s.reply("service/questionanswering/questiondetail", "{\"code\":1,\"data\":{\"questionid\":33,\"clsid\":6,"
                + "\"description\":\"二次函数怎么画\",\"username\":\"王小明\",\"type\":\"20\",\"points\":0,"
                + "\"createtime\":\"2020-01-02 10:00:00\",\"isanonymous\":\"0\",\"resolved\":\"0\"}}");
        s.reply("service/questionanswering/answerlist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"answerid\":42,\"userid\":21,"
                + "\"username\":\"李老师\",\"description\":\"先找顶点\",\"createtime\":\"2020-01-02 11:00:00\",\"isanonymous\":\"0\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only 33 (question) and 6 (class) are checked; the other arguments are passed as the
        // router takes them and are not asserted.
        JumpManager.getInstance().toQuestionAnswerDetail(host, 33, 6, true, "数学", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ClassQuestionAnswerActivity activity = Robolectric.buildActivity(ClassQuestionAnswerActivity.class, intent).setup().get();
        // The detail request is awaited first, then the answer list, matching fetch-then-list.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/questionanswering/questiondetail", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"questionid\":33"));
        List<BackendStub.Request> answers = MineTestSupport.await(s, "service/questionanswering/answerlist", 1);
        assertTrue(answers.get(0).body, answers.get(0).body.contains("\"questionid\":33"));
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "先找顶点"));
        assertNotNull(MineTestSupport.findText(root, "李老师"));
        // The count text has a leading space here, unlike the "(1)" expected by the newer detail
        // screen's test.
        assertNotNull(MineTestSupport.findText(root, " (1)"));
    }
}
