/*
 * Loads the account screen against a stub whose account call returns trade records. The first test
 * checks that the balance shown is the first record's, that a recharge row shows its fee with a
 * plus sign, and that tapping the first row opens OrderDetailActivity with that balance. The
 * second test swaps in a single withdrawal record and taps it, expecting
 * OrderDepositDetailActivity. It then builds that screen from the same intent and checks that it
 * shows the account name, the failure memo and a 失败原因 label.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // T2 is listed before T1 and its balance, 40.10, is the one expected on screen, so the
        // balance comes from the first record rather than a sum or the largest value.
        s.reply("service/profile/account", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"tradeno\":\"T2\",\"tradetype\":\"20\",\"targettype\":\"20\",\"tradestatus\":\"10\",\"totalfee\":\"9.90\",\"tradememo\":\"购买课程\",\"balance\":\"40.10\"},"
                + "{\"tradeno\":\"T1\",\"tradetype\":\"10\",\"tradestatus\":\"10\",\"totalfee\":\"50.00\",\"tradememo\":\"充值\",\"balance\":\"50.00\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theBalanceIsTheNewestRecordsAndARecordOpensItsOrder() throws Exception {
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class,
                MyAccountActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/account", 1);
        assertEquals("40.10", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        MineTestSupport.layout(activity);
        // One adapter item for each of the two records.
        assertEquals(2, rv.getAdapter().getItemCount());
        // The second row is T1, fee 50.00 with tradetype 10, shown as +50.00.
        assertEquals("+50.00", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());

        // Row 0 is the T2 record, a purchase, which opens the plain order detail.
        rv.getChildAt(0).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The balance reaches the detail as a string extra, 40.10.
        assertEquals("40.10", order.getStringExtra("balance"));
    }

    @Test
    public void aWithdrawalOpensItsDepositDetail() throws Exception {
        // One record with tradetype 40 and its encash fields filled in; its detail must show the
        // real name and the memo.
        s.reply("service/profile/account", "{\"code\":1,\"itemCount\":1,\"data\":["
                + "{\"tradeno\":\"T3\",\"tradetype\":\"40\",\"tradestatus\":\"20\",\"totalfee\":\"12.50\",\"tradememo\":\"提现\","
                + "\"balance\":\"37.50\",\"tradetime\":\"2026-12-01 10:00:00\",\"encashtype\":\"10\",\"encashaccount\":\"t@example.com\","
                + "\"encashrealname\":\"王老师\",\"encashmemo\":\"账户名不符\"}]}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class,
                MyAccountActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/account", 1);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        MineTestSupport.layout(activity);
        rv.getChildAt(0).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDepositDetailActivity.class.getName(), order.getComponent().getClassName());

        // The detail is built from the exact intent the row started, so everything it shows came
        // through that intent.
        OrderDepositDetailActivity detail = Robolectric.buildActivity(OrderDepositDetailActivity.class, order).setup().get();
        View root = MineTestSupport.layout(detail);
        assertNotNull(MineTestSupport.findText(root, "王老师"));
        assertNotNull(MineTestSupport.findText(root, "账户名不符"));
        // The 失败原因 label must appear for this record's tradestatus of 20.
        assertNotNull(MineTestSupport.findText(root, "失败原因"));
    }
}
