/*
 * Drives the login screen against a fresh BackendStub that setUp primes through StartFlow and
 * tearDown stops. The screen is opened through JumpManager from a plain host activity. A tap with
 * only the account filled must show the required-field toast and send nothing. A second tap with
 * the password filled must post both credentials to service/login, finish the screen and leave a
 * logged-in user in AppApplication.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void asksForBothFieldsThenLogsInAndCloses() throws Exception {
        // as a screen that needs a user opens it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toLogin(from);
        final LoginActivity activity = StartFlow.next(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(StartFlow.ACCOUNT);
        StartFlow.tap(activity, R.id.btn_login);
        assertEquals(activity.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        // Zero login requests proves the empty-password check stops the tap before anything
        // reaches the stub.
        assertEquals(0, s.requests("service/login").size());

        HomeworkFlow.clickable();
        ((EditText) activity.findViewById(R.id.et_password)).setText(StartFlow.PASSWORD);
        StartFlow.tap(activity, R.id.btn_login);
        // The login reply is handled asynchronously, so the test polls until the activity starts
        // finishing instead of asserting right after the tap.
        StartFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // get(0) is the only login request: the first tap sent none, as asserted above.
        String body = s.requests("service/login").get(0).body;
        assertTrue(body, body.contains("\"username\":\"" + StartFlow.ACCOUNT + "\"") && body.contains("\"password\":\"" + StartFlow.PASSWORD + "\""));
        // Reads the user bean saved once login succeeds, not the form fields.
        assertEquals("王老师", AppApplication.getLoginUserBean().getUsername());
        assertTrue(AppApplication.getLoginUserBean().isLogin());
    }
}
