/*
 * Opens the join-school screen through its launch intent, types a code into the search field and
 * taps 申请, against a stub that answers joinschool. The request body must be exactly a JSON object
 * holding the code, with surrounding spaces trimmed. On success, the server's msg is shown as a
 * toast and the screen finishes.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinSchoolActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One reply shared by both tests; the second test only inspects the request body.
        s.reply("service/profile/joinschool", "{\"code\":1,\"msg\":\"已加入学校\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theTypedCodeIsSentAndTheScreenClosesOnSuccess() throws Exception {
        JoinSchoolActivity activity = apply("SC1234");
        // The whole body is compared, so no field other than code may be sent.
        assertEquals("{\"code\":\"SC1234\"}", MineTestSupport.await(s, "service/profile/joinschool", 1).get(0).body);
        assertEquals("已加入学校", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPastedCodeIsSentWithoutItsSpaces() throws Exception {
        // " SC1234 " must lose its leading and trailing spaces, giving the same body as the first
        // test.
        apply(" SC1234 ");
        assertEquals("{\"code\":\"SC1234\"}", MineTestSupport.await(s, "service/profile/joinschool", 1).get(0).body);
    }

    /** Opens the screen, types the code and taps 申请. */
    private JoinSchoolActivity apply(String code) throws Exception {
        // Built with the screen's own launch intent and set up to resumed before the code is
        // typed.
        JoinSchoolActivity activity = Robolectric.buildActivity(JoinSchoolActivity.class,
                JoinSchoolActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(code);
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "申请"));
        // Returned so a caller can check isFinishing after the reply.
        return activity;
    }
}
