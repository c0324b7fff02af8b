/*
 * Runs the share-my-files screen against the backend stub. The test opens it through JumpManager
 * as the class's page does and waits for the first file-list request. It ticks the listed lesson,
 * taps the folder tag to send a second list request carrying that tag, and then assigns. The share
 * request must carry the lesson's resid, the class and the folder from the launch arguments, and
 * the activity must then be finishing. The teardown resets shared state in the application's
 * global holder and stops the stub after each run.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrefile.activity.ShareMyFileToClassActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Sharing my tiny classes into a class folder (as the class's tiny class page opens it): my files
 * are listed with their folders, a folder opens the next level, the ticked lesson goes to the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMyFileLevelOneFragmentTest {
    private BackendStub s;

    @After
    public void tearDown() throws Exception {
        // The app-wide holder is destroyed after each run, so state left by this test does not
        // reach later tests in the same process.
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    @Test
    public void aFolderOpensAndTheTickedLessonIsShared() throws Exception {
        // The stub is started inside the test, so teardown's stop depends on this line having run.
        s = BackendStub.start();
        HomeworkFlow.clickable();
        // The reply defines the two ids checked later: tag 4 for the folder that gets opened, and
        // resid 21 for the lesson that gets ticked.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[{\"tagid\":4,\"tagtext\":\"期中\",\"tagnum\":1}],"
                + "\"videos\":[{\"resid\":21,\"title\":\"分数微课\",\"createtime\":\"2026-12-01\"}]}}");
        s.reply("service/profile/addclassvideo", "{\"code\":1,\"msg\":\"分享成功\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The body check at the end shows how these arguments are used: the first reaches the
        // request as folderid 5 and the second as clsid 6.
        JumpManager.getInstance().toShareMyFileToClass(host, 5, 6, 12);
        ShareMyFileToClassActivity activity = Robolectric.buildActivity(ShareMyFileToClassActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Setup has already sent the first list request; waiting for it makes sure the rows are
        // bound before the layout is searched.
        MineTestSupport.await(s, "service/profile/videos", 1);
        View root = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(root, "期中"));

        View row = MineTestSupport.findText(root, "分数微课");
        // Climbs from the title's text view through its parents to the first ancestor that holds
        // the checkbox, so the tick lands on that lesson's own row.
        while (row.findViewById(R.id.cb) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb).performClick();
        assertTrue(MineTestSupport.clickText(root, "期中"));
        // The folder tap sends a second list request; waiting for a count of two keeps the first
        // request from being read by mistake.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/videos", 2);
        assertEquals(2, asked.size());
        // The second request's body must contain the tag id 4 from the first reply, which shows
        // the folder that was opened.
        assertTrue(asked.get(1).body, asked.get(1).body.contains("4"));

        activity.findViewById(R.id.tv_assign).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/addclassvideo", 1);
        String body = sent.get(0).body;
        // resid and clsid go out as arrays ([21] and [6]), while folderid is a plain number.
        assertTrue(body, body.contains("\"resid\":[21]") && body.contains("\"clsid\":[6]") && body.contains("\"folderid\":5"));
        assertTrue(activity.isFinishing());
    }
}
