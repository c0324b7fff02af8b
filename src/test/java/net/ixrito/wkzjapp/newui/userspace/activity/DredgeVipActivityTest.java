/*
 * Walks from the main screen's mine tab to the storage screen, on to the VIP screen and through a
 * pay attempt, against a backend stub with canned replies for storage, VIP detail and order. Each
 * screen is taken from the started intent by StartFlow.next, and its request is awaited with
 * MineTestSupport.await before asserting. The pay attempt ends unpaid, so the VIP screen shows the
 * pay_fail toast, stays open and starts nothing. A second test opens the success screen through
 * JumpManager and checks that its button finishes it.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The storage screen and the VIP screen that it leads to (the payment stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class DredgeVipActivityTest {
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
    public void theStorageShowsItsUseAndAnUnpaidVipOrderStaysOnTheVipScreen() throws Exception {
        // 262144 used of 1048576 is a quarter, so pb_storage is expected at 25 on a bar that runs
        // to 100.
        s.reply("service/profile/getmystorageinfo", StartFlow.ok("{\"used\":262144,\"total\":1048576}"));
        s.reply("service/vipuser/detail", StartFlow.ok("{\"productno\":\"VIP12\",\"price\":\"98.00\",\"description\":\"一年会员\"}"));
        s.reply("service/vipuser/getorder", StartFlow.ok("{\"orderString\":\"o-vip\"}"));
        // from the main screen's mine tab, logged in, its storage row
        StartFlow.replyForStart(s);
        LoginInfo teacher = new LoginInfo("王老师", "60", "", true);
        // The user is set logged in directly on AppApplication instead of going through the login
        // flow.
        AppApplication.setLoginUserBean(teacher);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", "", "", null)).setup().get();
        // The third entry of main_tab, index 2, is the mine tab; clickText returns false if no
        // view shows that text.
        assertTrue(MineTestSupport.clickText(main.getWindow().getDecorView(), main.getResources().getStringArray(R.array.main_tab)[2]));
        MineTestSupport.settle();
        main.findViewById(R.id.ci_storage_space).performClick();
        StoreSpaceActivity store = StartFlow.next(StoreSpaceActivity.class);
        MineTestSupport.await(s, "service/profile/getmystorageinfo", 1);
        assertEquals(25, ((ProgressBar) store.findViewById(R.id.pb_storage)).getProgress());
        // Only the separator between used and total is checked, leaving the unit format open.
        assertTrue(((TextView) store.findViewById(R.id.tv_storage)).getText().toString().contains("/"));

        store.findViewById(R.id.tv_to_vip).performClick();
        DredgeVipActivity vip = StartFlow.next(DredgeVipActivity.class);
        MineTestSupport.await(s, "service/vipuser/detail", 1);
        // The reply's price is shown with a ¥ prefix.
        assertEquals("¥98.00", ((TextView) vip.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("一年会员", ((TextView) vip.findViewById(R.id.tv_desc)).getText().toString());
        vip.findViewById(R.id.tv_pay).performClick();
        String body = MineTestSupport.await(s, "service/vipuser/getorder", 1).get(0).body;
        // The order body must name the product from the detail reply and the alipay pay type.
        assertTrue(body, body.contains("\"productno\":\"VIP12\"") && body.contains("\"paytype\":\"alipay\""));
        MineTestSupport.settle();
        assertEquals(vip.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        // After the unpaid result the VIP screen does not finish and no further activity is
        // started from the application.
        assertFalse(vip.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSuccessScreensButtonGoesBack() throws Exception {
        // A plain Activity is enough as the context JumpManager starts from.
        Activity vip = Robolectric.setupActivity(Activity.class);
        JumpManager.getInstance().toDredgeSucceed(vip);
        DredgeSucceedActivity done = StartFlow.next(DredgeSucceedActivity.class);
        done.findViewById(R.id.tv_complete).performClick();
        assertTrue(done.isFinishing());
    }
}
