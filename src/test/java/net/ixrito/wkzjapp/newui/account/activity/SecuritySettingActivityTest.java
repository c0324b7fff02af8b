/*
 * Opens the security settings from the settings screen as a logged-in user, checks what they show
 * from service/login/userinfo, and then changes the password. The reset screen's submit is found
 * by its visible text. It is tried first without the old password to hit the local check, then
 * with it. The update request, the success toast and a second userinfo request are checked at the
 * end.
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

import net.ixrito.wkzjapp.ui.mine.activity.PasswordResetActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActivityTest {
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
    public void showsTheAccountAndChangesThePassword() throws Exception {
        LoginInfo teacher = new LoginInfo("王老师", "60", "", true);
        // A logged-in user is set before the settings screen is built.
        AppApplication.setLoginUserBean(teacher);
        // isbindmobile 1 should show the phone-bound label, and the username in this reply should
        // appear as the account.
        s.reply("service/login/userinfo", StartFlow.ok("{\"username\":\"wang01\",\"isbindmobile\":\"1\"}"));
        s.reply("service/profile/updatepassword", StartFlow.ok("null"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, SettingActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class))).setup().get();
        StartFlow.tap(setting, R.id.ci_security_setting);
        SecuritySettingActivity security = StartFlow.next(SecuritySettingActivity.class);
        // Awaited before the views are read, since their text comes from this request's answer.
        MineTestSupport.await(s, "service/login/userinfo", 1);
        assertEquals("wang01", ((TextView) security.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(security.getString(R.string.account_phone_bound), ((TextView) security.findViewById(R.id.tv_phone_state)).getText().toString());

        StartFlow.tap(security, R.id.rl_password);
        PasswordResetActivity reset = StartFlow.next(PasswordResetActivity.class);
        StartFlow.type(reset, R.id.password, "secret9");
        StartFlow.type(reset, R.id.password2, "secret9");
        // The submit control is found by its visible label; the old password is still empty here,
        // so only a local error toast should follow.
        MineTestSupport.clickText(reset.getWindow().getDecorView(), "完成");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());

        // Called before the submit is tapped again.
        HomeworkFlow.clickable();
        StartFlow.type(reset, R.id.oldpassword, "teach123");
        MineTestSupport.clickText(reset.getWindow().getDecorView(), "完成");
        StartFlow.finished(reset);
        String body = s.requests("service/profile/updatepassword").get(0).body;
        assertTrue(body, body.contains("\"oldpassword\":\"teach123\"") && body.contains("\"newpassword\":\"secret9\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Exactly two userinfo requests are expected, one when the screen opened and a second one
        // by the time the password change is done.
        assertEquals(2, MineTestSupport.await(s, "service/login/userinfo", 2).size());
    }
}
