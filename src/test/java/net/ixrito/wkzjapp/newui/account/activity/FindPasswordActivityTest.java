/*
 * Follows the forgotten-password path from the login screen. findpassword checks the phone and SMS
 * code and returns a sign that must go with the new password to findpasswordreset. The reset
 * screen is built from the intent the find screen fired, and its mismatch check is tried first.
 * Its result is finally fed back to the find screen by hand, which must then close.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import static org.robolectric.Shadows.shadowOf;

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

import net.ixrito.wkzjapp.ui.account.activity.FindPasswordResetActivity;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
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
    public void theCheckedCodesSignSetsTheNewPasswordAndClosesBothSteps() throws Exception {
        // sign-77 is the value the reset request must send back.
        s.reply("service/login/findpassword", StartFlow.ok("{\"sign\":\"sign-77\"}"));
        s.reply("service/login/findpasswordreset", StartFlow.ok("null"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class))).setup().get();
        StartFlow.tap(login, R.id.tv_forget_password);
        FindPasswordActivity find = StartFlow.next(FindPasswordActivity.class);
        StartFlow.type(find, R.id.et_phone, "13900000002");
        StartFlow.type(find, R.id.et_sms_code, "5555");
        StartFlow.tap(find, R.id.btn_next);

        // The intent is taken instead of the started activity so the test can build the reset
        // screen from it and later return its result to the find screen.
        Intent toReset = StartFlow.nextIntent();
        assertEquals(FindPasswordResetActivity.class.getName(), toReset.getComponent().getClassName());
        assertTrue(s.requests("service/login/findpassword").get(0).body.contains("\"smscode\":\"5555\""));
        FindPasswordResetActivity reset = Robolectric.buildActivity(FindPasswordResetActivity.class, toReset).setup().get();
        StartFlow.type(reset, R.id.password, "newpass1");
        // The confirmation differs from the password, so submitting must be refused with the
        // confirm-error toast.
        StartFlow.type(reset, R.id.password2, "newpass2");
        StartFlow.tap(reset, R.id.btn_submit);
        assertEquals(reset.getString(R.string.error_password_confirm), ShadowToast.getTextOfLatestToast());

        // Called before the submit button is tapped again, as before each repeat tap in these
        // flows.
        HomeworkFlow.clickable();
        StartFlow.type(reset, R.id.password2, "newpass1");
        StartFlow.tap(reset, R.id.btn_submit);
        StartFlow.finished(reset);
        String body = s.requests("service/login/findpasswordreset").get(0).body;
        // The body combines the phone from the first step, the new password and the sign from
        // findpassword.
        assertTrue(body, body.contains("\"phone\":\"13900000002\"") && body.contains("\"password\":\"newpass1\"") && body.contains("\"sign\":\"sign-77\""));

        // The activities were built separately, so the reset screen's result code and data are
        // delivered to the find screen by hand; the find screen finishing shows it closes on that
        // result.
        shadowOf(find).receiveResult(toReset, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertTrue(find.isFinishing());
    }
}
