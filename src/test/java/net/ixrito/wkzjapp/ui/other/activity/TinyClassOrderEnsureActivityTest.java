/*
 * Checks the tiny class order screen when the backend refuses the order. The buy call is answered
 * with code 2 and the screen is opened for a lesson parsed from JSON. Tapping pay must post the
 * lesson's id and a pay type, open the pay result screen in its failed state, and close the order
 * screen. The backend stub is started before each test and stopped after it, so replies and
 * recorded requests never carry over between tests.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TinyClassOrderEnsureActivityTest {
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
    public void aRefusedOrderSendsTheLessonAndPayTypeAndShowsTheFailure() throws Exception {
        // The reply is registered before the screen is built, so the buy request it sends on pay
        // already meets this refusal.
        s.reply("service/videos/buyvideo", "{\"code\":2,\"msg\":\"下单失败\"}");
        // Only resid, title and price are given, so every other field of the lesson keeps whatever
        // Gson leaves for an absent key.
        MyTinyClass lesson = new Gson().fromJson("{\"resid\":31,\"title\":\"勾股定理\",\"price\":9.9}", MyTinyClass.class);
        // as the lesson's buy button opens it (JumpManager.toTinyClassOrderEnsure)
        TinyClassOrderEnsureActivity activity = Robolectric.buildActivity(TinyClassOrderEnsureActivity.class,
                TinyClassOrderEnsureActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), lesson)).setup().get();
        MineTestSupport.layout(activity);
        // Layout runs first, so the pay view exists and is measured before the click.
        activity.findViewById(R.id.tv_pay).performClick();
        // await waits until one request on the buy path has been recorded. The check then needs
        // resid 31, taken from the lesson, and type "20" sent as a JSON string rather than a
        // number.
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/videos/buyvideo", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"resid\":31") && sent.get(0).body.contains("\"type\":\"20\""));
        // The screen's startActivity is only recorded by Robolectric, so the hand-off is read back
        // from the shadow instead of a real launch.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertTrue(activity.isFinishing());
    }
}
