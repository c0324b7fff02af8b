/*
 * Tests SMS-code login. A number typed on the login screen is carried to the code screen when
 * switching to code login, and that screen's login posts the phone and code and stores the
 * returned user. A second test opens the code screen through JumpManager and checks that a refused
 * code request shows the server's reason and leaves the get-code button usable.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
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
public class LoginSmsCodeInputActivityTest {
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
    public void logsInWithTheTextedCode() throws Exception {
        // The user name in this reply is what the stored login user must hold afterwards.
        s.reply("service/login/smscodelogin", StartFlow.ok("{\"userid\":1002,\"username\":\"赵老师\",\"access_token\":\"t-2\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class))).setup().get();
        StartFlow.type(login, R.id.et_account, "13900000003");
        // Switching to code login passes the typed number on, as the next screen's phone field
        // shows.
        StartFlow.tap(login, R.id.tv_sms_login);
        LoginSmsCodeInputActivity sms = StartFlow.next(LoginSmsCodeInputActivity.class);
        assertEquals("13900000003", ((TextView) sms.findViewById(R.id.et_phone)).getText().toString());
        StartFlow.type(sms, R.id.et_sms_code, "8888");
        StartFlow.tap(sms, R.id.btn_login);
        // The request body and the login state are checked only once the code screen has finished.
        StartFlow.finished(sms);

        String body = s.requests("service/login/smscodelogin").get(0).body;
        assertTrue(body, body.contains("\"phone\":\"13900000003\"") && body.contains("\"smscode\":\"8888\""));
        assertEquals("赵老师", AppApplication.getLoginUserBean().getUsername());
        // The login screen that started the flow closes too after a successful login.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRefusedCodeRequestShowsWhyAndFreesTheButton() throws Exception {
        // The code request is refused with a reason the screen should show as a toast.
        s.reply("service/login/smscode", StartFlow.fail("发送太频繁"));
        // Opens the code screen directly with a number, without passing through the login screen.
        JumpManager.getInstance().toSmsCodeInput(Robolectric.setupActivity(Activity.class), "13900000003");
        LoginSmsCodeInputActivity sms = StartFlow.next(LoginSmsCodeInputActivity.class);
        StartFlow.tap(sms, R.id.tv_get_code);
        final TextView getCode = (TextView) sms.findViewById(R.id.tv_get_code);
        StartFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送太频繁".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(s.requests("service/login/smscode").get(0).body.contains("\"phone\":\"13900000003\""));
        // After the refusal the button shows the get-code label again and is enabled, so the user
        // can ask for a code once more.
        assertEquals(sms.getString(R.string.account_get_sms_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
