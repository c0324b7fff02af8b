/*
 * Fills the feedback form's description, name and contact fields and taps 提交, against a stub that
 * answers the feedback call. A full form must send its fields, show the server's msg as a toast
 * and finish. A form whose name is only a space must show the name prompt and send nothing.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private BackendStub s;
    /**
     * Built in setUp after the stub has started and its reply is registered, so each test gets its
     * own resumed screen.
     */
    private FeedBackActivity activity;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/ucenter/feedback", "{\"code\":1,\"msg\":\"感谢反馈\"}");
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Sets all three fields, then taps the button by its 提交 text; the assertion fails if no view
     * with that text is clicked.
     */
    private void fill(String desc, String name, String contact) {
        ((EditText) activity.findViewById(R.id.et_desc)).setText(desc);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_contact)).setText(contact);
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "提交"));
    }

    @Test
    public void aFilledFormIsSentAndTheScreenCloses() throws Exception {
        fill("作业无法提交", "王老师", "13800000000");
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/ucenter/feedback", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"prmdesc\":\"作业无法提交\""));
        // fromtype "5" is never typed by the test, so the screen must add it to the body itself.
        assertTrue(sent.get(0).body.contains("\"uname\":\"王老师\"") && sent.get(0).body.contains("\"fromtype\":\"5\""));
        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstEmptyFieldIsNamedAndNothingIsSent() throws Exception {
        // The name is a single space and the contact is empty; the toast names the name field, so
        // a blank name counts as empty and is checked before the contact.
        fill("作业无法提交", " ", "");
        MineTestSupport.settle();
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        // An empty request list on every path means validation stopped the send.
        assertEquals(0, s.requests().size());
    }
}
