/*
 * Drives the third-party sign-in phone check in Robolectric against a stubbed backend. Each test
 * primes canned replies, opens the check screen through JumpManager with an open id, an avatar URL
 * and a type, then types a phone and an SMS code and taps next. The "registered" flag in the check
 * reply picks the path: "1" leads on to the bind screen and "0" to the registration screen.
 * Assertions read the request bodies the stub recorded and the logged-in user that AppApplication
 * holds afterwards.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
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
public class ThirdPartRegistCheckPhoneActivityTest {
    /**
     * Started before each test and stopped after it, so replies and recorded requests don't carry
     * over between tests.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Primes the replies the app asks for at start, before any screen is built.
        StartFlow.replyForStart(s);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Shared first half of both tests. The registered value is spliced into the check reply to
     * choose the branch, and that reply also carries code "c-9", which the bind test expects to
     * see sent back. The reply must be primed before the tap on next, because that tap sends the
     * check request.
     */
    private ThirdPartRegistCheckPhoneActivity checkPhone(String registered) throws Exception {
        s.reply("service/login/thirdpartycheck", StartFlow.ok("{\"registered\":\"" + registered + "\",\"code\":\"c-9\"}"));
        // The bare Activity only hosts the jump.
        JumpManager.getInstance().toThirdPartRegisteCheckPhone(Robolectric.setupActivity(Activity.class), "open-1", "http://a/1.png", "wx");
        ThirdPartRegistCheckPhoneActivity check = StartFlow.next(ThirdPartRegistCheckPhoneActivity.class);
        StartFlow.type(check, R.id.et_phone, "13900000005");
        StartFlow.type(check, R.id.et_sms_code, "2468");
        StartFlow.tap(check, R.id.btn_next);
        return check;
    }

    @Test
    public void aPhoneWithAnAccountBindsTheOpenid() throws Exception {
        // Primed before checkPhone runs, because the bind screen is reached inside it and tapping
        // bind then sends this request.
        s.reply("service/login/thirdpartybind", StartFlow.ok("{\"userid\":1005,\"username\":\"钱老师\"}"));
        ThirdPartRegistCheckPhoneActivity check = checkPhone("1");
        ThirdPartRegisteActivity bind = StartFlow.next(ThirdPartRegisteActivity.class);
        String body = s.requests("service/login/thirdpartycheck").get(0).body;
        // The check request must carry the open id and type given to the jump and the SMS code
        // typed in.
        assertTrue(body, body.contains("\"openid\":\"open-1\"") && body.contains("\"type\":\"wx\"") && body.contains("\"smscode\":\"2468\""));
        assertEquals("13900000005", ((TextView) bind.findViewById(R.id.tv_phone)).getText().toString());
        StartFlow.tap(bind, R.id.btn_bind);
        StartFlow.finished(bind);
        body = s.requests("service/login/thirdpartybind").get(0).body;
        // "c-9" came from the check reply, so this shows the bind step forwards it.
        assertTrue(body, body.contains("\"code\":\"c-9\"") && body.contains("\"openid\":\"open-1\""));
        assertEquals("钱老师", AppApplication.getLoginUserBean().getUsername());
        // After a bind the check screen is closing as well.
        assertTrue(check.isFinishing());
    }

    @Test
    public void aNewPhoneRegistersWithNameAndPassword() throws Exception {
        s.reply("service/login/thirdpartyreg", StartFlow.ok("{\"userid\":1006,\"username\":\"孙老师\"}"));
        checkPhone("0");
        RegisteActivity registe = StartFlow.next(RegisteActivity.class);
        StartFlow.type(registe, R.id.et_name, "孙老师");
        StartFlow.tap(registe, R.id.btn_registe);
        // A name alone is not enough: without a password the register tap only shows the
        // required-field toast.
        assertEquals(registe.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());

        // Makes the debounced register button take clicks again, so the second tap is not
        // swallowed.
        HomeworkFlow.clickable();
        StartFlow.type(registe, R.id.et_password, "pw0001");
        StartFlow.tap(registe, R.id.btn_registe);
        StartFlow.finished(registe);
        String body = s.requests("service/login/thirdpartyreg").get(0).body;
        // The avatar URL given to the jump is sent as useravatar.
        assertTrue(body, body.contains("\"useravatar\":\"http://a/1.png\"") && body.contains("\"username\":\"孙老师\"") && body.contains("\"password\":\"pw0001\""));
        assertEquals("孙老师", AppApplication.getLoginUserBean().getUsername());
    }
}
