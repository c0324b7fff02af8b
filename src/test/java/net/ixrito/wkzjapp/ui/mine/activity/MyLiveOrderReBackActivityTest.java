/*
 * Covers two screens reached through `JumpManager` from a bare host activity. The refund screen
 * asks `service/live/refunddetail` for the order's trade number. It shows lesson progress and the
 * remaining amount, and the refund button posts the same trade number to `service/live/refund`
 * before closing. The order detail screen needs no request and shows the fields of the passed
 * `AccountInfo` record.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live-lesson order: its detail, and the refund of it. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveOrderReBackActivityTest {
    /**
     * A fresh stub is used for each test; each test registers only the replies it needs.
     */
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
    public void showsWhatComesBackAndAsksForTheRefundOfTheOrder() throws Exception {
        // The reply is 3 of 10 chapters finished, a price of 100, a deduction of 30 and 70
        // remaining.
        s.reply("service/live/refunddetail", StartFlow.ok("{\"chapternum\":10,\"finishednum\":3,\"price\":\"100\",\"deduction\":\"30\",\"remain\":\"70\"}"));
        s.reply("service/live/refund", "{\"code\":1,\"msg\":\"退款申请已提交\"}");
        LiveInfo live = new Gson().fromJson("{\"title\":\"函数直播课\"}", LiveInfo.class);
        // The host activity only gives the jump something to start from; `StartFlow.next` picks up
        // the activity it started.
        JumpManager.getInstance().toMyLiveOrderReBack(Robolectric.setupActivity(Activity.class), live, "T-88", 10);
        MyLiveOrderReBackActivity reback = StartFlow.next(MyLiveOrderReBackActivity.class);
        // The detail request uses the trade number given to the jump, not anything from the live
        // info.
        assertTrue(MineTestSupport.await(s, "service/live/refunddetail", 1).get(0).body.contains("\"tradeno\":\"T-88\""));
        // The title comes from the passed `LiveInfo`, not from the refund reply.
        assertEquals("函数直播课", ((TextView) reback.findViewById(R.id.tv_title)).getText().toString());
        // Progress is finishednum over chapternum, so 3 and 10 give "3/10".
        assertEquals("3/10", ((TextView) reback.findViewById(R.id.tv_course_num)).getText().toString());
        // The remain value 70 is shown with a ¥ prefix, not the price or the deduction.
        assertEquals("¥70", ((TextView) reback.findViewById(R.id.tv_remain)).getText().toString());

        // Refund uses the same trade number and then closes the screen.
        reback.findViewById(R.id.tv_reback).performClick();
        assertTrue(MineTestSupport.await(s, "service/live/refund", 1).get(0).body.contains("\"tradeno\":\"T-88\""));
        assertTrue(reback.isFinishing());
    }

    @Test
    public void theOrderDetailShowsTheRecord() throws Exception {
        AccountInfo record = new Gson().fromJson("{\"tradeno\":\"T-89\",\"totalfee\":\"66.00\",\"tradetime\":\"2026-12-01 10:00\",\"tradememo\":\"购买直播\"}", AccountInfo.class);
        // No stub reply is set, since the detail screen only shows the record passed to it.
        JumpManager.getInstance().toMyLiveOrderDetail(Robolectric.setupActivity(Activity.class), record);
        MyLiveOrderDetailActivity detail = StartFlow.next(MyLiveOrderDetailActivity.class);
        assertEquals("T-89", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        // totalfee "66.00" is shown as "¥66.00", with its decimals kept as given.
        assertEquals("¥66.00", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        // The title line shows tradememo.
        assertEquals("购买直播", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
