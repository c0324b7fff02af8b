/*
 * Follows adding an Alipay account from the cash-out choice screen. The choice screen starts with
 * both accounts marked "未添加", and its Alipay row starts AddDepositAccountActivity with type "10".
 * Saving there posts the account to service/profile/saveaccount with that type as encashtype.
 * After the save, the add screen finishes and the Alipay row no longer reads "未添加", while the
 * WeChat row still does.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.DepositInfo;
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
public class ChooseDepositTypeActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/profile/saveaccount", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void anAlipayAccountAddedFromTheCashOutChoiceShowsOnTheAlipayRow() throws Exception {
        // Both account slots are present but empty, which the screen is expected to show as "未添加".
        DepositInfo depositInfo = new DepositInfo();
        depositInfo.setAlipay(new DepositInfo.DepositTypeInfo());
        depositInfo.setWechat(new DepositInfo.DepositTypeInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseDepositTypeActivity.class);
        intent.putExtra("depositinfo", depositInfo);
        ChooseDepositTypeActivity choose = Robolectric.buildActivity(ChooseDepositTypeActivity.class, intent).setup().get();
        // The reference is kept so that the later assert reads this same view after the save's
        // update reaches it.
        AppCompatTextView tv_alipay = (AppCompatTextView) choose.findViewById(R.id.tv_alipay);
        assertTrue(tv_alipay.getText().toString().contains("未添加"));

        choose.findViewById(R.id.rl_alipay).performClick();
        // The intent the Alipay row started is replayed to build the add screen with its type
        // extra.
        Intent add = shadowOf(choose).getNextStartedActivity();
        assertEquals("10", add.getStringExtra("type"));
        AddDepositAccountActivity addActivity = Robolectric.buildActivity(AddDepositAccountActivity.class, add).setup().get();
        ((EditText) addActivity.findViewById(R.id.et_account)).setText("teacher@example.com");
        addActivity.findViewById(R.id.tv_save).performClick();

        // Waits for the save request to be recorded, then settles so its reply reaches both
        // screens.
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/saveaccount", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"encashtype\":\"10\""));
        assertTrue(sent.get(0).body.contains("\"account\":\"teacher@example.com\""));
        assertTrue(addActivity.isFinishing());
        // The choice screen is updated without being rebuilt; only the saved type's row changes.
        assertFalse(tv_alipay.getText().toString().contains("未添加"));
        assertTrue(((AppCompatTextView) choose.findViewById(R.id.tv_wx)).getText().toString().contains("未添加"));
    }
}
