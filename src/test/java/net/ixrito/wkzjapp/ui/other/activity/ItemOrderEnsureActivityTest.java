/*
 * Covers both order screens, opened through JumpManager from a plain host activity, against a
 * backend stub. The pay helper builds the started order screen, checks the title and price, taps a
 * pay type and presses pay. The course test pays from the balance and expects pay type "30", a
 * success result screen and the order finishing. The live test pays with Alipay, pay type "10",
 * and waits for the payment client's answer. That answer leads to a failed result screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying a course or a live: the order shows the item and its price, pay sends the item with the
 * chosen pay type and ends on the pay result: paid from the balance, or left unpaid by the
 * payment client.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemOrderEnsureActivityTest {
    /**
     * Stub answering the buy requests.
     */
    private BackendStub s;
    /**
     * Plain activity from which the router starts each order screen; its next started intent is
     * consumed by pay.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        s.stop();
    }

    /** picks the pay type, pays, and gives the body sent to path */
    private Activity pay(Class<? extends Activity> screen, String title, String price, String payType) throws Exception {
        // Returns the order screen; callers await the buy request themselves.
        Activity order = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(order), title));
        // The price is shown with a ¥ prefix, so 19.9 appears as ¥19.9.
        assertNotNull(MineTestSupport.findText(order.getWindow().getDecorView(), price));
        // The pay type is picked by tapping its visible label.
        assertTrue(MineTestSupport.clickText(order.getWindow().getDecorView(), payType));
        // the rows are bound again, which marks the tapped pay type as the chosen one
        MineTestSupport.layout(order);
        order.findViewById(R.id.tv_pay).performClick();
        return order;
    }

    @Test
    public void aCourseIsOrderedWithThePickedPayType() throws Exception {
        // A buy reply with code 1 and an orderString in data.
        s.reply("service/course/buy", "{\"code\":1,\"data\":{\"orderString\":\"order=1\"}}");
        JumpManager.getInstance().toCourseOrderEnsure(host,
                new Gson().fromJson("{\"courseid\":12,\"title\":\"初中几何\",\"price\":19.9}", CourseDetail.class));
        Activity order = pay(CourseOrderEnsureActivity.class, "初中几何", "¥19.9", "我的余额");
        String body = MineTestSupport.await(s, "service/course/buy", 1).get(0).body;
        // Paying from the balance sends type "30" along with courseid 12.
        assertTrue(body, body.contains("\"courseid\":12") && body.contains("\"type\":\"30\""));
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen gets tag_state "success", and the order screen finishes.
        assertEquals("success", next.getStringExtra("tag_state"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void aLivePaidByAlipayIsLeftUnpaid() throws Exception {
        s.reply("service/live/buy", "{\"code\":1,\"data\":{\"orderString\":\"order=2\"}}");
        // The live order is opened with null as the third argument.
        JumpManager.getInstance().toLiveOrderEnsure(host,
                new Gson().fromJson("{\"liveid\":8,\"title\":\"直播答疑\",\"price\":5.0}", LiveDetail.class), null);
        Activity order = pay(LiveOrderEnsureActivity.class, "直播答疑", "¥5.0", "支付宝");
        String body = MineTestSupport.await(s, "service/live/buy", 1).get(0).body;
        // Alipay sends type "10" along with liveid 8.
        assertTrue(body, body.contains("\"liveid\":8") && body.contains("\"type\":\"10\""));
        // the payment client answers without paying
        HomeworkFlow.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        // tag_state "failed" marks the order as left unpaid.
        assertEquals("failed", next.getStringExtra("tag_state"));
        assertTrue(order.isFinishing());
    }
}
