/*
 * Follows a video task's hand-in from the task screen. The submit tap opens a dialog, and choosing
 * my_tiny_class starts the share screen. That screen lists the user's videos and publishes the one
 * tapped to the task. It then shows a success toast and finishes, and the task screen asks for its
 * list again.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A video micro lesson task: the teacher hands in one of their own tiny classes. */
@RunWith(RobolectricTestRunner.class)
public class ShareMyFileToMicroLessonActivityTest {

    /**
     * A new stub for each test instance, stopped in stop(), which also clears the logged-in user.
     */
    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
        AppApplication.setLoginUserBean(null);
    }

    @Test
    public void aChosenTinyClassIsHandedInToTheTask() throws Exception {
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true).setUserid(9));
        // Type "30", the value the create screen sends when video is chosen.
        s.reply("service/microspeach/taskdetail", "{\"code\":1,\"data\":{\"taskid\":5,\"clsid\":2,\"title\":\"说说春天\",\"type\":\"30\","
                + "\"subjectdesc\":\"语文\",\"endtime\":\"2030-05-09 10:00:00\",\"status\":\"1\",\"username\":\"王老师\"}}");
        s.reply("service/microspeach/list", "{\"code\":1,\"data\":[]}");
        // One video, resid 71, titled 分数课; tapping that title publishes it.
        s.reply("service/profile/videos", "{\"code\":1,\"data\":[{\"resid\":71,\"title\":\"分数课\",\"createtime\":\"2030-05-01 10:00:00\"}]}");
        s.reply("service/microspeach/publish", "{\"code\":1,\"msg\":\"ok\"}");
        MicroLessonDetailActivity detail = Robolectric.buildActivity(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, 0, "0", "语文", "一班")).setup().get();
        MineTestSupport.await(s, "service/microspeach/list", 1);
        MineTestSupport.layout(detail).findViewById(R.id.ll_submit).performClick();
        // Picks my_tiny_class in the dialog that the submit tap opened.
        assertTrue(MineTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.my_tiny_class)));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareMyFileToMicroLessonActivity.class.getName(), open.getComponent().getClassName());

        // Opened with the intent the task screen started, which is how the publish below knows it
        // is for task 5.
        ShareMyFileToMicroLessonActivity activity = Robolectric.buildActivity(ShareMyFileToMicroLessonActivity.class, open).setup().get();
        MineTestSupport.await(s, "service/profile/videos", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "分数课"));
        String body = MineTestSupport.await(s, "service/microspeach/publish", 1).get(0).body;
        // taskid 5 comes from the task and resid 71 from the tapped video.
        assertTrue(body, body.contains("\"taskid\":5") && body.contains("\"resid\":71"));
        assertEquals(activity.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // After a successful publish the share screen closes itself.
        assertTrue(activity.isFinishing());
        // the task's detail hears of it and loads its list again
        assertTrue(MineTestSupport.await(s, "service/microspeach/list", 2).size() >= 2);
    }
}
