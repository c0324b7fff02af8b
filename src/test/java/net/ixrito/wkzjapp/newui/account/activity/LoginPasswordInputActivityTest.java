/*
 * Checks that a refused password login shows the server's message, sends exactly one request,
 * keeps the screen open and leaves no logged-in user. The BackendStub answers service/login with
 * StartFlow.fail carrying the message, and StartFlow.waitUntil polls until the toast appears.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordInputActivityTest {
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
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        s.reply("service/login", StartFlow.fail("密码错误"));
        final LoginPasswordInputActivity activity = Robolectric.buildActivity(LoginPasswordInputActivity.class,
                LoginPasswordInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), StartFlow.ACCOUNT)).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong");
        StartFlow.tap(activity, R.id.btn_login);
        // The answer arrives asynchronously, so the test polls until the latest toast shows the
        // server's text.
        StartFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A single request means no retry follows the failure.
        assertEquals(1, s.requests("service/login").size());
        assertFalse(activity.isFinishing());
        // Either no user bean at all or one not marked as logged in counts as logged out.
        assertFalse(AppApplication.getLoginUserBean() != null && AppApplication.getLoginUserBean().isLogin());
    }
}
