/*
 * Opens the share screen through its JumpManager route; the screen fetches my micro lessons from
 * the profile videos endpoint. The test checks that the assign button refuses an empty pick, then
 * ticks one lesson and checks that the picks are posted with the class and folder. Both replies
 * are registered before setup because the list is fetched while the screen sets up.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing my micro lessons into a class folder: one must be picked; the picked ones are sent with the class and folder. */
@RunWith(RobolectricTestRunner.class)
public class ShareMyFileToClassActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void sharesThePickedLessonsIntoTheFolder() throws Exception {
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":8,\"title\":\"勾股定理\",\"createtime\":\"2026-12-02 09:00:00\"}]}"));
        s.reply("service/profile/addclassvideo", HomeworkFlow.ok("null"));
        // the route of the class micro lessons' add button, into folder 4 of class 12
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Folder 4 and class 12 are passed here; the body later carries the class as a one-item
        // array.
        JumpManager.getInstance().toShareMyFileToClass(host, 4, 12, 12);
        Activity a = Robolectric.buildActivity(ShareMyFileToClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        // Pressed before any tick, the button raises the prompt toast.
        a.findViewById(R.id.tv_assign).performClick();
        assertEquals("请选择要分享的微课", ShadowToast.getTextOfLatestToast());
        View row = ClassFlow.shows(decor, "勾股定理");
        // Climbs from the title until an ancestor holds the cb checkbox, which marks the row.
        while (row.findViewById(R.id.cb) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb).performClick();
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_assign).performClick();
        String body = ClassFlow.sent(s, "service/profile/addclassvideo");
        // Picked lessons and the class are sent as arrays, here holding one id each, while the
        // folder goes as a single number.
        assertTrue(body, body.contains("\"resid\":[8]") && body.contains("\"clsid\":[12]") && body.contains("\"folderid\":4"));
        HomeworkFlow.waitUntil(a::isFinishing);
    }
}
