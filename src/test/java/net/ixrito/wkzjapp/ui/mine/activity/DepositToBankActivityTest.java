/*
 * Exercises the cash-out screen, opened through JumpManager from a bare host activity, against a
 * stub that serves the encashment parameters. The first test checks that tapping deposit before an
 * account is chosen only shows a toast. It then picks an account by feeding a result back as if
 * from the chooser, and checks that the account row updates and that the encash request carries
 * the type and the typed amount. The second test checks that an amount of just "." is refused with
 * the amount hint and sends no encash request.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepositToBankActivityTest {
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
    public void aCashOutNeedsAnAccountThenSendsTheAmountToIt() throws Exception {
        // The alipay account in these parameters is the text the account row must end with once
        // chosen.
        s.reply("service/profile/encashmentparams", StartFlow.ok("{\"alipay\":{\"account\":\"t@example.com\"},\"wechat\":{}}"));
        // Its msg is the toast expected after a successful cash-out.
        s.reply("service/profile/encash", "{\"code\":1,\"msg\":\"提现申请已提交\",\"data\":{}}");
        // as the account screen's cash-out button opens it
        JumpManager.getInstance().toDepositeToBank(Robolectric.setupActivity(Activity.class));
        // StartFlow.next returns the DepositToBankActivity instance that the jump started.
        DepositToBankActivity deposit = StartFlow.next(DepositToBankActivity.class);
        // Waits for the parameters request before any field is typed into or tapped.
        MineTestSupport.await(s, "service/profile/encashmentparams", 1);
        ((EditText) deposit.findViewById(R.id.et_money)).setText("12.5");
        deposit.findViewById(R.id.tv_deposit).performClick();
        // With an amount but no account chosen, the tap must end in the choose-account toast.
        assertEquals(deposit.getString(R.string.please_choose_deposit_account), ShadowToast.getTextOfLatestToast());

        deposit.findViewById(R.id.tv_account).performClick();
        // StartFlow.nextIntent returns the intent started by the account row, which must target
        // ChooseDepositTypeActivity.
        Intent choose = StartFlow.nextIntent();
        assertEquals(ChooseDepositTypeActivity.class.getName(), choose.getComponent().getClassName());
        // The result hands back type "10" and the same DepositInfo that was passed in the chooser
        // intent.
        Intent chosen = new Intent().putExtra("type", "10")
                .putExtra("depositinfo", (DepositInfo) choose.getParcelableExtra("depositinfo"));
        // receiveResult delivers this result to the activity as the reply to the chooser intent.
        shadowOf(deposit).receiveResult(choose, Activity.RESULT_OK, chosen);
        assertTrue(((TextView) deposit.findViewById(R.id.tv_account)).getText().toString().endsWith("t@example.com"));

        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        deposit.findViewById(R.id.tv_deposit).performClick();
        String body = MineTestSupport.await(s, "service/profile/encash", 1).get(0).body;
        // The body must echo the type from the result and the amount exactly as typed, "12.5", as
        // a string.
        assertTrue(body, body.contains("\"encashtype\":\"10\"") && body.contains("\"totalfee\":\"12.5\""));
        // The toast text is the msg from the encash reply.
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void aLoneDecimalPointShowsTheAmountHint() throws Exception {
        // No encash reply is registered here; the last assertion checks that no encash request was
        // ever made.
        s.reply("service/profile/encashmentparams", StartFlow.ok("{\"alipay\":{\"account\":\"t@example.com\"},\"wechat\":{}}"));
        JumpManager.getInstance().toDepositeToBank(Robolectric.setupActivity(Activity.class));
        DepositToBankActivity deposit = StartFlow.next(DepositToBankActivity.class);
        MineTestSupport.await(s, "service/profile/encashmentparams", 1);
        deposit.findViewById(R.id.tv_account).performClick();
        Intent choose = StartFlow.nextIntent();
        // Same account choice as the first test, so the amount is the only check left that can
        // fail.
        shadowOf(deposit).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("type", "10")
                .putExtra("depositinfo", (DepositInfo) choose.getParcelableExtra("depositinfo")));

        ((EditText) deposit.findViewById(R.id.et_money)).setText(".");
        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        deposit.findViewById(R.id.tv_deposit).performClick();
        // A lone "." is treated like no amount and gets the please-input-money toast.
        assertEquals(deposit.getString(R.string.please_input_deposit_money), ShadowToast.getTextOfLatestToast());
        // Only requests to the encash path are counted, since the parameters call has already been
        // made.
        assertEquals(0, s.requests("service/profile/encash").size());
    }
}
