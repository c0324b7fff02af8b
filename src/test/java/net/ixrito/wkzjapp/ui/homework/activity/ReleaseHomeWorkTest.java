/*
 * Walks the older assign flow from AssignHomeWorkActivity into ReleaseHomeWorkActivity, then
 * checks the success screen on its own. Picks live in the application's global variable holder.
 * The test adds a resource there after the first refusal, and teardown destroys the holder so
 * later tests start with nothing picked. The BackendStub answers the class list and the create
 * request, and the test reads back the create body.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older assign flow: nothing picked refuses to go on; what was picked is released to the
 * chosen class with the default name and deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseHomeWorkTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    @Test
    public void assignsThePickedResourceToTheChosenClass() throws Exception {
        // The class list reply is set before the release screen exists, because that screen loads
        // the classes as it opens.
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"studentnum\":30}]"));
        s.reply("service/homework/create", HomeworkFlow.ok("\"hw9\""));
        AssignHomeWorkActivity assign = Robolectric.buildActivity(AssignHomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignHomeWorkActivity.class)
                        .putParcelableArrayListExtra("classList", new ArrayList<android.os.Parcelable>())).setup().get();
        assign.findViewById(R.id.ll_assign).performClick();
        // With nothing in the holder, the assign click stops at this toast.
        assertEquals("还没有选择作业", ShadowToast.getTextOfLatestToast());

        Resource res = new Gson().fromJson("{\"resid\":7,\"title\":\"课件一\",\"extension\":\"ppt\"}", Resource.class);
        // Adding through the activity's own holder is what makes the resource count as picked; no
        // view is touched.
        assign.getGlobalVariableHolder().add(102, 0, res);
        // Cleared so that the second click on ll_assign is not swallowed by the debounce.
        HomeworkFlow.clickable();
        assign.findViewById(R.id.ll_assign).performClick();
        // The release screen below is built from this Intent.
        Intent next = shadowOf(assign).getNextStartedActivity();
        assertEquals(ReleaseHomeWorkActivity.class.getName(), next.getComponent().getClassName());

        HomeworkFlow.clickable();
        final ReleaseHomeWorkActivity a = Robolectric.buildActivity(ReleaseHomeWorkActivity.class, next).setup().get();
        // Waits for the class list reply to be drawn before a class is chosen.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(a.getWindow().getDecorView(), "初二(3)班") != null;
            }
        });
        a.findViewById(R.id.class_float_btn).performClick();
        // With no class chosen, the release button only shows this toast.
        assertEquals("请选择要发布的班级", ShadowToast.getTextOfLatestToast());
        HomeworkFlow.clickable();
        ((View) HomeworkFlow.findText(a.getWindow().getDecorView(), "初二(3)班").getParent()).findViewById(R.id.root).performClick();
        // The root view of the class row was clicked just before, which chooses the class; this
        // click releases.
        a.findViewById(R.id.class_float_btn).performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/create").isEmpty();
            }
        });
        String body = s.requests("service/homework/create").get(0).body;
        // clsid is sent as an array, while resid is sent as a single number.
        assertTrue(body, body.contains("\"clsid\":[11]"));
        assertTrue(body, body.contains("\"resid\":7"));
        // The name is not given by the test, so only the ending 作业 of a string value is checked,
        // which the default name must have.
        assertTrue(body, body.contains("作业\""));
    }

    @Test
    public void theSuccessScreenShowsNameAndDeadlineAndCloses() throws Exception {
        // The success screen shows its name and end_time extras exactly as given.
        ReleaseHomeWorkSuccessActivity a = Robolectric.buildActivity(ReleaseHomeWorkSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseHomeWorkSuccessActivity.class)
                        .putExtra("name", "周末作业").putExtra("end_time", "2026-12-20 18:00")).setup().get();
        assertTrue(HomeworkFlow.findText(a.findViewById(R.id.name), "周末作业") != null);
        assertTrue(HomeworkFlow.findText(a.findViewById(R.id.end_time), "2026-12-20 18:00") != null);
        // btn_submit closes the success screen.
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(a.isFinishing());
    }
}
