/*
 * Checks the recharge screen. An amount with the WeChat option ticked sends a payment request,
 * while an empty amount or a lone decimal point is refused with the please-input toast and no
 * request at all. setUp starts a BackendStub with a payment reply and builds a fresh activity for
 * each test, so every test begins with an empty amount and no recorded requests.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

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

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    private BackendStub s;
    /**
     * Rebuilt in setUp for each test, so no amount or option carries over between tests.
     */
    private ChargeActivity activity;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The reply carries an order string and an app id, so the screen has an order to continue
        // with after the request.
        s.reply("service/profile/payment", "{\"code\":1,\"data\":{\"orderString\":\"o1\",\"appid\":\"wx1\"}}");
        activity = Robolectric.buildActivity(ChargeActivity.class,
                ChargeActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aChargeMakesAnOrderThatThePaymentStandInLeavesUnpaid() throws Exception {
        ((EditText) activity.findViewById(R.id.et_money)).setText("50");
        ((RadioButton) activity.findViewById(R.id.rb_wx)).setChecked(true);
        activity.findViewById(R.id.tv_charge).performClick();
        // Polls for up to 10 seconds until the payment request is recorded, then settles.
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/payment", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"totalfee\":\"50\""));
        // Ticking rb_wx is expected to send paytype "20", and the amount goes as the string "50".
        assertTrue(sent.get(0).body.contains("\"paytype\":\"20\""));
        // the WeChat stand-in takes the order and never reports it paid
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noAmountNoOrder() throws Exception {
        activity.findViewById(R.id.tv_charge).performClick();
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_input_charge_money), ShadowToast.getTextOfLatestToast());
        // requests() with no path counts every path, so this proves that nothing at all was sent.
        assertEquals(0, s.requests().size());
    }

    @Test
    public void aLoneDecimalPointShowsTheAmountHint() throws Exception {
        ((EditText) activity.findViewById(R.id.et_money)).setText(".");
        activity.findViewById(R.id.tv_charge).performClick();
        MineTestSupport.settle();
        // Same toast as for an empty field: "." has no number in it, so it must be refused before
        // any request.
        assertEquals(activity.getString(R.string.please_input_charge_money), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests().size());
    }
}
