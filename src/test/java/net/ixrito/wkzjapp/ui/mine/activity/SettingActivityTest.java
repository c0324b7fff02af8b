/*
 * Tests the settings screen for a signed-in teacher. Logging out sends a GET to the logout
 * service, toasts the success tip, resets the stored VIP flag to "0" and finishes the screen. The
 * join-school row is hidden while user.schid holds 7. It appears once an exit_school_success event
 * arrives after user.schid is set to 1.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/login/logout", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aSignedInTeacherLogsOutFromTheSettings() throws Exception {
        // A teacher login with VIP set to "1", so the reset to "0" after logout can be seen.
        LoginInfo teacher = new LoginInfo("王老师", "60", "", true);
        teacher.setVip("1");
        AppApplication.setLoginUserBean(teacher);
        // as JumpManager.toSetting opens it
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        View logout = activity.findViewById(R.id.ci_logout);
        // The logout row is visible for this signed-in user.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();

        // The logout call must use GET, not a body-carrying method.
        assertEquals("GET", MineTestSupport.await(s, "service/login/logout", 1).get(0).method);
        assertEquals(activity.getString(R.string.logout_success_tip), ShadowToast.getTextOfLatestToast());
        // After logout the stored login bean reports VIP "0", down from "1".
        assertEquals("0", AppApplication.getLoginUserBean().getVip());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theJoinSchoolRowIsOfferedOnlyToATeacherOutsideASchool() {
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "60", "", true));
        // A school id of 7 in the stored settings hides the join-school row.
        AppApplication.set("user.schid", 7);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        View join = activity.findViewById(R.id.ci_join_school);
        assertEquals(View.GONE, join.getVisibility());

        // leaving the school, as SchoolDetailActivity does
        AppApplication.set("user.schid", 1);
        RxBus.getInstance().post("exit_school_success", "");
        // Idling the main looper runs the work that the event posted, so the row updates before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, join.getVisibility());
    }
}
