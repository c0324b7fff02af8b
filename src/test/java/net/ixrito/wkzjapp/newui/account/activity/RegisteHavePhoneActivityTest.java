/*
 * Runs registration from the login screen. The phone screen refuses to go on without an SMS code,
 * requests a code for the typed number, then passes the phone, code and invite code to the name
 * screen. The name screen's register call carries all five values. After registering, the app logs
 * in with the phone number as user name and the phone screen closes.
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

import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisteHavePhoneActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        StartFlow.replyForStart(s);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void registersWithPhoneCodeNameAndPasswordThenIsLoggedIn() throws Exception {
        s.reply("service/login/smscode", StartFlow.ok("null"));
        s.reply("service/login/register", StartFlow.ok("null"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class))).setup().get();
        StartFlow.tap(login, R.id.tv_registe);
        final RegisteHavePhoneActivity phone = StartFlow.next(RegisteHavePhoneActivity.class);
        // Next is tapped with nothing typed, and the missing SMS code is the error reported.
        StartFlow.tap(phone, R.id.btn_next);
        assertEquals(phone.getString(R.string.account_sms_code_empty), ShadowToast.getTextOfLatestToast());

        // Called before each repeat tap in this flow.
        HomeworkFlow.clickable();
        StartFlow.type(phone, R.id.et_phone, "13900000001");
        StartFlow.tap(phone, R.id.tv_get_code);
        // Awaited because the code request is sent asynchronously; the sent toast is checked only
        // once it has arrived.
        assertTrue(MineTestSupport.await(s, "service/login/smscode", 1).get(0).body.contains("\"phone\":\"13900000001\""));
        assertEquals(phone.getString(R.string.account_sms_sent), ShadowToast.getTextOfLatestToast());

        HomeworkFlow.clickable();
        StartFlow.type(phone, R.id.et_sms_code, "4321");
        // The invite code goes out as the field named code in the register body.
        StartFlow.type(phone, R.id.et_invite_code, "INV9");
        StartFlow.tap(phone, R.id.btn_next);
        RegisteHaveNameActivity name = StartFlow.next(RegisteHaveNameActivity.class);
        StartFlow.type(name, R.id.et_name, "张老师");
        StartFlow.type(name, R.id.et_password, "abc123");
        StartFlow.tap(name, R.id.btn_registe);
        // The register request and login state are checked only once the name screen has finished.
        StartFlow.finished(name);

        String body = s.requests("service/login/register").get(0).body;
        for (String part : new String[]{"\"phone\":\"13900000001\"", "\"smscode\":\"4321\"", "\"code\":\"INV9\"", "\"username\":\"张老师\"", "\"password\":\"abc123\""}) {
            assertTrue(body, body.contains(part));
        }
        // Registration is followed by a service/login request whose username is the phone number.
        assertTrue(s.requests("service/login").get(0).body.contains("\"username\":\"13900000001\""));
        assertTrue(AppApplication.getLoginUserBean().isLogin());
        // The phone screen closes as well, not only the name screen.
        assertTrue(phone.isFinishing());
    }
}
