/*
 * open() starts a stub that replies with question 33 of class 6, with caller fields spliced in,
 * and one answer. It then builds the activity through the router. One test expects a resolved
 * question to show its text, its answer and the count "(1)", with the my-answer bar gone. The
 * other posts "submit_answer_success" and expects a second answer-list request that starts at 0.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The newer question detail: the question heads a paged answer list (a text-only answer comes
 * without its media list); a resolved one hides "write an answer".
 */
@RunWith(RobolectricTestRunner.class)
public class ClassNewQuestionAnswerDetailActivityTest {
    private BackendStub s;

    /**
     * Stops the stub that open() started; each test calls open() once.
     */
    @After
    public void tearDown() {
        s.stop();
    }

    /** question 33 of class 6 (its detail with the given fields added) with one answer, opened through the router */
    private ClassNewQuestionAnswerDetailActivity open(String fields) throws Exception {
        s = BackendStub.start();
        // fields goes in last, just before the closing braces, after a member that already ends in
        // a comma, so it must be one or more JSON members with no leading or trailing comma, e.g.
        // "\"resolved\":\"0\"".
        s.reply("service/questionanswering/questiondetail", "{\"code\":1,\"data\":{\"questionid\":33,\"clsid\":6,"
                + "\"description\":\"二次函数怎么画\",\"username\":\"王小明\",\"type\":\"20\","
                + "\"createtime\":\"2020-01-02 10:00:00\",\"isanonymous\":\"0\"," + fields + "}}");
        s.reply("service/questionanswering/answerlist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"answerid\":42,\"userid\":21,"
                + "\"username\":\"李老师\",\"description\":\"先找顶点\",\"createtime\":\"2020-01-02 11:00:00\",\"isanonymous\":\"0\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toNewQuestionAnswerDetail(host, 33, 6);
        return Robolectric.buildActivity(ClassNewQuestionAnswerDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aResolvedQuestionListsItsAnswersWithoutTheAnswerBar() throws Exception {
        ClassNewQuestionAnswerDetailActivity activity = open("\"classname\":\"三年二班\",\"resolved\":\"1\"");
        MineTestSupport.await(s, "service/questionanswering/questiondetail", 1);
        List<BackendStub.Request> answers = MineTestSupport.await(s, "service/questionanswering/answerlist", 1);
        // The first load asks for question 33 from start 0, the first page.
        assertTrue(answers.get(0).body, answers.get(0).body.contains("\"questionid\":33") && answers.get(0).body.contains("\"start\":0"));
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "二次函数怎么画"));
        assertNotNull(MineTestSupport.findText(root, "先找顶点"));
        // The count text matches the single answer served.
        assertNotNull(MineTestSupport.findText(root, "(1)"));
        // With resolved "1", the write-an-answer bar ll_my_answer is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_my_answer).getVisibility());
    }

    @Test
    public void aNewlyWrittenAnswerReloadsTheListFromItsStart() throws Exception {
        // With resolved "0" the answer bar is not hidden; this test only checks the reload.
        open("\"resolved\":\"0\"");
        MineTestSupport.await(s, "service/questionanswering/answerlist", 1);

        // as the answer screen reports a sent answer
        new RxManager().post("submit_answer_success", "");
        // A count of 2 means the first load plus the reload. Index 1 is the reload, and its start
        // 0 shows the list restarts from the first page rather than asking for a next page.
        List<BackendStub.Request> answers = MineTestSupport.await(s, "service/questionanswering/answerlist", 2);
        assertTrue(answers.get(1).body, answers.get(1).body.contains("\"start\":0"));
    }
}
