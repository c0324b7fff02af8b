/*
 * Tests the publishing screen for a course, opened through JumpManager.toPublishDivisionCourse
 * with course id 41. setUp stubs the publish details, the publish call and the offline call, then
 * waits for the details fetch. Saving sends the course id, the price and the preview chapter ids.
 * Ticking not-publish sends an offline request instead. Either way the screen finishes afterwards.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A course's publishing, opened from my courses: a paid course keeps its price and preview lessons; or it goes offline. */
@RunWith(RobolectricTestRunner.class)
public class SetDivisionCourseActivityTest {
    private BackendStub s;
    /**
     * Set in setUp only after the details have been fetched, so each test starts from a loaded
     * form.
     */
    private SetDivisionCourseActivity activity;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Chapter 5 and its child 7 have previewflag 1 and child 6 has 0, so the preview ids
        // collected from both levels are [5,7].
        s.reply("service/course/publishdetail", StartFlow.ok("{\"price\":30,\"originalprice\":0,\"shareratio\":0,"
                + "\"chapters\":[{\"ccid\":\"5\",\"previewflag\":\"1\",\"children\":[{\"ccid\":\"6\",\"previewflag\":\"0\"},{\"ccid\":\"7\",\"previewflag\":\"1\"}]}]}"));
        s.reply("service/course/publish", "{\"code\":1,\"msg\":\"ok\"}");
        s.reply("service/course/offline", "{\"code\":1,\"msg\":\"ok\"}");
        // The id 41 passed here is the courseid every request of these tests must carry.
        JumpManager.getInstance().toPublishDivisionCourse(Robolectric.setupActivity(Activity.class), 41);
        activity = StartFlow.next(SetDivisionCourseActivity.class);
        MineTestSupport.await(s, "service/course/publishdetail", 1);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aPaidCourseIsPublishedWithItsPriceAndPreviewLessons() throws Exception {
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save)));
        String body = MineTestSupport.await(s, "service/course/publish", 1).get(0).body;
        // The price 30 from the details goes out as the string "30", and the preview ids are
        // flattened from parent and children in order.
        assertTrue(body, body.contains("\"courseid\":41") && body.contains("\"price\":\"30\"") && body.contains("\"previewid\":[5,7]"));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.publish_success)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCourseWithABargainKeepsItsRegularAndBargainPrices() throws Exception {
        // This is a second course with originalprice 40 and no chapters; the publish body must
        // keep both prices.
        s.reply("service/course/publishdetail", StartFlow.ok("{\"price\":30,\"originalprice\":40,\"shareratio\":0,\"chapters\":[]}"));
        JumpManager.getInstance().toPublishDivisionCourse(Robolectric.setupActivity(Activity.class), 42);
        SetDivisionCourseActivity bargain = StartFlow.next(SetDivisionCourseActivity.class);
        // Two details fetches are awaited because setUp already made one for course 41.
        MineTestSupport.await(s, "service/course/publishdetail", 2);
        assertTrue(MineTestSupport.clickText(bargain.getWindow().getDecorView(), bargain.getString(R.string.save)));
        String body = MineTestSupport.await(s, "service/course/publish", 1).get(0).body;
        // Both prices are sent as strings: price "30" and originalprice "40".
        assertTrue(body, body.contains("\"price\":\"30\"") && body.contains("\"originalprice\":\"40\""));
    }

    @Test
    public void notPublishedTakesTheCourseOffline() throws Exception {
        // Ticking not-publish switches the save action from publish to offline.
        activity.findViewById(R.id.cb_not_publish).performClick();
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save)));
        assertTrue(MineTestSupport.await(s, "service/course/offline", 1).get(0).body.contains("\"courseid\":41"));
        // No publish request may be sent alongside the offline one.
        assertTrue(s.requests("service/course/publish").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
