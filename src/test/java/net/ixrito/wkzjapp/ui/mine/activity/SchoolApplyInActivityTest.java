/*
 * Tests the school application form: field values arrive as edit_success events on RxBus, and the
 * ensure button checks the fields before anything is sent. With the phone field missing, it toasts
 * which field is empty and sends nothing. Once the phone arrives as one more event, a single
 * schoolapply request carries the filled fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.EditEven;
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

@RunWith(RobolectricTestRunner.class)
public class SchoolApplyInActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // A success reply is registered so the one allowed submission completes.
        s.reply("service/school/schoolapply", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void anEmptyFieldIsNamedAndAFullFormIsSent() throws Exception {
        SchoolApplyInActivity activity = Robolectric.buildActivity(SchoolApplyInActivity.class,
                SchoolApplyInActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Five of the fields are filled, and tel is left out on purpose so the first submit fails.
        String[][] edits = {{"schname", "实验小学"}, {"schtype", "20"}, {"address", "文三路1号"}, {"contacts", "王老师"}, {"mobile", "13800000000"}};
        for (String[] e : edits) {
            // Each EditEven pairs a field key with its value, as an editing screen would post it
            // under edit_success.
            RxBus.getInstance().post("edit_success", new EditEven(e[0], e[1]));
        }
        // settle lets the posted events reach the form before the click.
        MineTestSupport.settle();
        View decor = MineTestSupport.layout(activity);
        decor.findViewById(R.id.tv_ensure).performClick();
        MineTestSupport.settle();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        // No request of any path may be sent while a field is empty.
        assertEquals(0, s.requests().size());

        // Posting tel completes the form, so the second click passes the check.
        RxBus.getInstance().post("edit_success", new EditEven("tel", "0571-1234567"));
        MineTestSupport.settle();
        MineTestSupport.layout(activity).findViewById(R.id.tv_ensure).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/school/schoolapply", 1);
        String body = sent.get(0).body;
        // The body must carry both an early field and the late tel value, which shows the values
        // from both posts were merged.
        assertTrue(body, body.contains("\"schname\":\"实验小学\"") && body.contains("\"tel\":\"0571-1234567\""));
    }
}
