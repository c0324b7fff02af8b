/*
 * Drives the phone-binding screens through StartFlow helpers against a BackendStub primed by
 * StartFlow.replyForStart. One test binds from the security settings with a number that already
 * belongs to another account, then follows the choice and merge screens to the end. The other
 * binds right after a password login for an account without a phone and lands on the main screen.
 * Each screen is reached by a tap and picked up with StartFlow.next, and the requests are checked
 * by their bodies on the stub.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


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


@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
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
    public void aPhoneOfAnotherAccountLeadsToMergingIt() throws Exception {
        // A logged-in user is set before any screen opens; the merge screen later shows this
        // user's name as the current account.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "60", "", true));
        // mergeflag 1 together with another user's name is the reply that should lead to the
        // choice screen instead of finishing the bind.
        s.reply("service/profile/bindphone", StartFlow.ok("{\"mergeflag\":\"1\",\"username\":\"李老师\"}"));
        s.reply("service/profile/mergeuser", StartFlow.ok("null"));
        // The userinfo reply keeps reporting no phone bound; the number of userinfo requests is
        // checked at the end.
        s.reply("service/login/userinfo", StartFlow.ok("{\"username\":\"王老师\",\"isbindmobile\":\"0\"}"));
        // as the security settings open it (type 1)
        SecuritySettingActivity security = Robolectric.setupActivity(SecuritySettingActivity.class);
        StartFlow.tap(security, R.id.rl_bind_phone);
        BindPhoneActivity bind = StartFlow.next(BindPhoneActivity.class);
        StartFlow.type(bind, R.id.et_phone, "13900000004");
        StartFlow.type(bind, R.id.et_sms_code, "1234");
        StartFlow.tap(bind, R.id.btn_bind);

        BindPhoneOrMergeActivity choice = StartFlow.next(BindPhoneOrMergeActivity.class);
        // The tip must be the formatted resource string filled with the typed number and the other
        // account's name.
        assertEquals(choice.getString(R.string.account_phone_bound_to, "13900000004", "李老师"),
                ((TextView) choice.findViewById(R.id.tv_tip)).getText().toString());
        StartFlow.tap(choice, R.id.btn_merge);
        MergeActivity merge = StartFlow.next(MergeActivity.class);
        assertEquals("王老师", ((TextView) merge.findViewById(R.id.tv_current_account)).getText().toString());
        assertEquals("李老师", ((TextView) merge.findViewById(R.id.tv_other_account)).getText().toString());
        StartFlow.tap(merge, R.id.btn_merge);
        // The merge request, the toast and the finishing state below are all checked only after
        // the merge screen has finished.
        StartFlow.finished(merge);

        // The merge request carries the number typed on the bind screen, passed along through the
        // choice screen.
        assertTrue(s.requests("service/profile/mergeuser").get(0).body.contains("\"phone\":\"13900000004\""));
        assertEquals(merge.getString(R.string.account_merge_success), ShadowToast.getTextOfLatestToast());
        // Merging closes the whole chain, so the bind and choice screens are finishing as well.
        assertTrue(bind.isFinishing() && choice.isFinishing());
        // At least two userinfo requests are expected, counting the one made when the security
        // settings opened.
        assertTrue(MineTestSupport.await(s, "service/login/userinfo", 2).size() >= 2);
    }

    @Test
    public void aLoginWithoutAPhoneBindsOneThenGoesToTheMainScreen() throws Exception {
        // isbindmobile 0 in the login reply is what sends the user to the bind screen instead of
        // the main screen.
        s.reply("service/login", StartFlow.ok("{\"userid\":1001,\"username\":\"王老师\",\"isbindmobile\":\"0\"}"));
        // mergeflag 0 means the number is free, so binding completes without the merge branch.
        s.reply("service/profile/bindphone", StartFlow.ok("{\"mergeflag\":\"0\"}"));
        LoginPasswordInputActivity password = Robolectric.buildActivity(LoginPasswordInputActivity.class,
                LoginPasswordInputActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class), StartFlow.ACCOUNT)).setup().get();
        StartFlow.type(password, R.id.et_password, StartFlow.PASSWORD);
        StartFlow.tap(password, R.id.btn_login);
        BindPhoneActivity bind = StartFlow.next(BindPhoneActivity.class);
        StartFlow.type(bind, R.id.et_phone, "13900000006");
        StartFlow.type(bind, R.id.et_sms_code, "3333");
        StartFlow.tap(bind, R.id.btn_bind);
        Intent main = StartFlow.nextIntent();
        assertTrue(main.getComponent().getClassName().endsWith("MainActivity"));
        // The extra from_where set to login marks that the main screen was opened after a login.
        assertEquals("login", main.getStringExtra("from_where"));
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast(bind.getString(R.string.account_bind_success)));
        String body = s.requests("service/profile/bindphone").get(0).body;
        assertTrue(body, body.contains("\"phone\":\"13900000006\"") && body.contains("\"smscode\":\"3333\""));
        assertTrue(bind.isFinishing());
    }
}
