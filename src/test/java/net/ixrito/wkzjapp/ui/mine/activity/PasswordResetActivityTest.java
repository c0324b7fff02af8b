/*
 * Checks the password reset screen opened with pstatus "1" through `startAction`. The old password
 * field is hidden. A new password of five characters is refused with a toast before any request to
 * `service/profile/updatepassword` is sent.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Without an old password (pstatus "1") its field is hidden and not asked for; a new one needs six characters. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // A success reply is registered so that a request would succeed if one were made; the test
        // requires that none is.
        s.reply("service/profile/updatepassword", StartFlow.ok("null"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void noOldPasswordIsAskedButTheNewOneNeedsSixCharacters() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("pstatus", "1");
        PasswordResetActivity.startAction(Robolectric.setupActivity(Activity.class), bundle);
        PasswordResetActivity reset = StartFlow.next(PasswordResetActivity.class);
        // With pstatus "1" the old password field is not shown.
        assertFalse(reset.findViewById(R.id.oldpassword).isShown());
        ((EditText) reset.findViewById(R.id.password)).setText("12345");
        ((EditText) reset.findViewById(R.id.password2)).setText("12345");
        // Both fields hold the same five characters, so only the six-character minimum can fail.
        MineTestSupport.clickText(reset.getWindow().getDecorView(), "完成");
        assertEquals("新密码长度不少于6位", ShadowToast.getTextOfLatestToast());
        // The length check stops the save before anything is sent to the backend.
        assertTrue(s.requests("service/profile/updatepassword").isEmpty());
    }
}
