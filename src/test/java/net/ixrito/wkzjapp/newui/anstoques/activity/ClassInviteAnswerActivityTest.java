/*
 * Routes to ClassInviteAnswerActivity with class 6 and question 33 against a stub that serves one
 * invitable person (userid 21). The list request must carry the class id. The invite request must
 * carry the person and the question. The row must then show the already-invited string. Exactly
 * one invite request may reach the stub.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A question's "invite to answer" list: it lists the class and sends an invite for the tapped person. */
@RunWith(RobolectricTestRunner.class)
public class ClassInviteAnswerActivityTest {
    private BackendStub s;

    /**
     * Stops the stub started in the test body.
     */
    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void invitingAPersonSendsTheQuestionAndMarksTheRow() throws Exception {
        s = BackendStub.start();
        s.reply("service/questionanswering/invitelist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"userid\":21,\"username\":\"王小明\"}]}");
        s.reply("service/questionanswering/invite", "{\"code\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Order of arguments: 6 is the class id (checked in the list body) and 33 the question id
        // (checked in the invite body).
        JumpManager.getInstance().toClassAnsToInvite(host, 6, 33);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ClassInviteAnswerActivity activity = Robolectric.buildActivity(ClassInviteAnswerActivity.class, intent).setup().get();
        // Waits for the list request before the row is searched for.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/questionanswering/invitelist", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"clsid\":6"));
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "王小明"));

        // With one row, this clicks that row's only invite button; clickText returns whether a
        // matching view was clicked.
        assertTrue(MineTestSupport.clickText(root, activity.getString(R.string.invite)));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/invite", 1);
        String body = sent.get(0).body;
        assertTrue(body, body.contains("\"userid\":21") && body.contains("\"questionid\":33"));
        // The layout is taken again so the row's changed text is found.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), activity.getString(R.string.yet_invite)));
        // Counted after the row has changed, so the single tap sent one invite and no repeat.
        assertEquals(1, s.requests("service/questionanswering/invite").size());
    }
}
