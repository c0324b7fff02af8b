/*
 * Checks the tiny class comment screen opened for lesson 77 through its launch intent. A rated
 * comment is posted with the lesson id, the trimmed text and the anonymity flag "0", and the
 * screen closes. Publishing with no rating shows the please-rate toast and sends no request at
 * all. The submit reply is registered in setUp before the screen is built, so both tests share
 * that order.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WriteTinyClassCommentActivityTest {
    private BackendStub s;
    private WriteTinyClassCommentActivity activity;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Registered before the build, so the reply is ready whatever point in the screen's
        // lifecycle first posts.
        s.reply("service/videos/submitcomment", "{\"code\":1,\"msg\":\"评价成功\"}");
        // as the lesson's evaluation tab opens it (JumpManager.toWriteComment)
        activity = Robolectric.buildActivity(WriteTinyClassCommentActivity.class,
                WriteTinyClassCommentActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 77)).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aRatedCommentIsSentForTheLesson() throws Exception {
        ((ScaleRatingBar) activity.findViewById(R.id.scaleRatingBar)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_content)).setText(" 讲得清楚 ");
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.publish)));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/videos/submitcomment", 1);
        String body = sent.get(0).body;
        // isanonymous is sent as the string "0" even though the test never touches any anonymity
        // control. 77 is the id given to getLaunchIntent.
        assertTrue(body, body.contains("\"resid\":77") && body.contains("\"content\":\"讲得清楚\"") && body.contains("\"isanonymous\":\"0\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutARatingNothingIsSent() throws Exception {
        ((EditText) activity.findViewById(R.id.et_content)).setText("讲得清楚");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.publish));
        // settle runs before the toast is read, so a toast posted by pending work is already shown
        // when it is checked.
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_rate_this_video), ShadowToast.getTextOfLatestToast());
        // requests() with no path counts everything the stub recorded, so zero rules out any call,
        // not only the submit.
        assertEquals(0, s.requests().size());
    }
}
