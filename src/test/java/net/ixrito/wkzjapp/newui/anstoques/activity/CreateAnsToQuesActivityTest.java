/*
 * Opens CreateAnsToQuesActivity for class 6 through its launch intent against a stub that serves
 * points and publishing. Publishing with no content shows create_anstoques_tips and sends nothing.
 * After text is typed and the subject is set on the picker row, publishing sends one request. That
 * request carries the class id, the text and the subjectdesc.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.allen.library.SuperTextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * setUp starts a fresh stub for each test, and tearDown stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAnsToQuesActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void anEmptyQuestionIsRefusedAndAWrittenOneIsPublishedToTheClass() throws Exception {
        // The points reply is only served; no assertion here depends on it.
        s.reply("service/login/getpoint", "{\"code\":1,\"data\":{\"point\":\"30\"}}");
        s.reply("service/questionanswering/publishquestion", "{\"code\":1,\"msg\":\"发布成功\"}");
        // as a class's question tab opens it (JumpManager.toCreateAnsToQues)
        CreateAnsToQuesActivity activity = Robolectric.buildActivity(CreateAnsToQuesActivity.class,
                CreateAnsToQuesActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6)).setup().get();
        MineTestSupport.settle();
        // The screen is laid out before the publish text is first looked up in the decor view.
        MineTestSupport.layout(activity);

        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.publish));
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.create_anstoques_tips), ShadowToast.getTextOfLatestToast());
        // No publish request reached the stub, so the empty question was refused before any
        // network call.
        assertEquals(0, s.requests("service/questionanswering/publishquestion").size());

        ((EditText) activity.findViewById(R.id.et_content)).setText("三角形内角和为什么是180度");
        ((SuperTextView) activity.findViewById(R.id.sp_choose_subject)).setRightString("数学");
        // The subject is set directly as the row's right string; the body must carry that same
        // value as subjectdesc.
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.publish));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/questionanswering/publishquestion", 1);
        String body = sent.get(0).body;
        // The body is the assertion message, so a failure prints what was sent.
        assertTrue(body, body.contains("\"clsid\":6") && body.contains("三角形内角和为什么是180度") && body.contains("\"subjectdesc\":\"数学\""));
    }
}
