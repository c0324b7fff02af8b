/*
 * Routes to ModifyAnsToQuesActivity with a question built from JSON, then checks that its
 * description fills the content field. After the text is replaced and publish is pressed, the edit
 * request must carry question 33 and the new text. No publish request may be sent, the
 * modify-success toast must show, and the screen must finish. HomeworkFlow.clickable() is called
 * at the start and in tearDown.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Editing my question: its text is filled in, the new text goes to the edit of that question. */
@RunWith(RobolectricTestRunner.class)
public class ModifyAnsToQuesActivityTest {
    private BackendStub s;

    /**
     * JUnit runs this after the test whether it passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void theEditedTextIsSentForTheQuestion() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
        // The points reply is only served; no assertion depends on it.
        s.reply("service/login/getpoint", "{\"code\":1,\"data\":{\"point\":\"30\"}}");
        s.reply("service/questionanswering/editquestion", "{\"code\":1,\"msg\":\"ok\"}");
        // Built with Gson from three members, so only questionid, clsid and description are set on
        // the bean; its other fields keep their defaults.
        QuestionAnswerBean question = new Gson().fromJson("{\"questionid\":33,\"clsid\":6,\"description\":\"二次函数怎么画\"}", QuestionAnswerBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the class question list's edit button opens it
        JumpManager.getInstance().toModifyAnsToQues(host, question);
        ModifyAnsToQuesActivity activity = Robolectric.buildActivity(ModifyAnsToQuesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs pending work before the prefilled field is read.
        MineTestSupport.settle();
        EditText content = (EditText) activity.findViewById(R.id.et_content);
        assertEquals("二次函数怎么画", content.getText().toString());

        content.setText("二次函数的图像怎么画");
        MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.publish));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/editquestion", 1);
        // The edit goes to questionid 33, the id of the bean passed to the router.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"questionid\":33") && sent.get(0).body.contains("二次函数的图像怎么画"));
        // Editing must not use the publish path that creating a question uses.
        assertEquals(0, s.requests("service/questionanswering/publishquestion").size());
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The success toast and finishing are checked after the edit request was awaited.
        assertTrue(activity.isFinishing());
    }
}
