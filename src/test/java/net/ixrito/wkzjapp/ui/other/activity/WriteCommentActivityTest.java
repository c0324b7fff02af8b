/*
 * Rates a course and a live through the shared comment screen. Each test first calls the router
 * from a bare host. rateAndPublish then builds the matching screen subclass from the recorded
 * intent, gives five stars and a text, taps publish, and waits for the request on that subclass's
 * path. It returns the posted body so the test can check the id and the text. The backend stub and
 * the host are rebuilt before each test.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rating a course or a live from its evaluation tab: the rating and text go to the course's or live's comments. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {
    private BackendStub s;
    private Activity host;

    @Before
    public void setUp() {
        s = BackendStub.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * This must run after a router call on host, because the screen is built from the intent that
     * call recorded. The screen class and the path must belong to the same kind of comment.
     */
    private String rateAndPublish(Class<? extends WriteCommentActivity> screen, String path) throws Exception {
        // The success reply is set before the screen exists, so the single publish request gets
        // code 1.
        s.reply(path, "{\"code\":1,\"msg\":\"评价成功\"}");
        WriteCommentActivity activity = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ScaleRatingBar) activity.findViewById(R.id.scaleRatingBar)).setRating(5);
        ((EditText) activity.findViewById(R.id.et_content)).setText("很有收获");
        // The publish button is found by its string resource text, not by an id. The assertion
        // fails if clickText reports that it found and clicked nothing.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.publish)));
        String body = MineTestSupport.await(s, path, 1).get(0).body;
        // Finishing is checked only after the request was seen, so a screen that closes before
        // posting cannot pass.
        assertTrue(activity.isFinishing());
        return body;
    }

    @Test
    public void aCourseCommentGoesToTheCourse() throws Exception {
        // 12 is the course id handed to the router. The body must carry it back as resid.
        JumpManager.getInstance().toCommentCourse(host, 12);
        String body = rateAndPublish(WriteCourseCommentActivity.class, "service/course/submitcomment");
        assertTrue(body, body.contains("\"resid\":12") && body.contains("\"content\":\"很有收获\""));
    }

    @Test
    public void aLiveCommentGoesToTheLive() throws Exception {
        // The live goes through the same helper, with its own subclass and its own submit path,
        // and id 8 must come back as resid.
        JumpManager.getInstance().toCommentLive(host, 8);
        String body = rateAndPublish(WriteLiveCommentActivity.class, "service/live/submitcomment");
        assertTrue(body, body.contains("\"resid\":8") && body.contains("\"content\":\"很有收获\""));
    }
}
