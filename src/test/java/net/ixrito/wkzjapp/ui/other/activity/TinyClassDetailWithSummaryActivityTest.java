/*
 * Checks a tiny class opened through the router by its id alone. Laying out the screen triggers
 * the summary fetch, and the detail and comment requests follow, all answered by the backend stub.
 * The first test checks the requests and the title and price shown. openFreeLesson sets up a free
 * lesson with a video for two playback tests. One test starts playback from the player's start
 * button. The other pauses, waits three real seconds, presses back, and requires the reported
 * watch length to exclude the paused time.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A tiny class opened through the router by its id alone: the summary tab fetches the class, the
 * screen loads its detail and shows title and price.
 */
@RunWith(RobolectricTestRunner.class)
public class TinyClassDetailWithSummaryActivityTest {

    /**
     * Started in the test or in openFreeLesson and stopped in tearDown.
     */
    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aClassOpenedByItsIdShowsItsDetail() throws Exception {
        s = BackendStub.start();
        // The class info sits in a nested data.data object.
        s.reply("service/videos/jpushvideosinfo", "{\"code\":1,\"data\":{\"data\":{\"resid\":7,\"title\":\"分数的加法\","
                + "\"username\":\"李老师\",\"subjectdesc\":\"数学\",\"gradedesc\":\"五年级\",\"userid\":3}}}");
        // The detail gives price 12 and an empty video address; the title comes from the info
        // reply above.
        s.reply("service/videos/getvideodetail", "{\"code\":1,\"data\":{\"price\":12,\"tipnum\":3,\"concernstate\":\"0\","
                + "\"favstate\":\"0\",\"uri\":\"\",\"resdesc\":\"\"}}");
        s.reply("service/videos/getcomment", "{\"code\":1,\"data\":{\"allowcomment\":\"1\",\"commentlist\":[]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toTinyClassDetailWithSummary(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TinyClassDetailWithSummaryActivity activity = Robolectric.buildActivity(TinyClassDetailWithSummaryActivity.class, intent).setup().get();
        // Layout creates the summary tab, whose fetch is awaited next.
        MineTestSupport.layout(activity);
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/videos/jpushvideosinfo", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"resid\":7"));
        List<BackendStub.Request> detail = MineTestSupport.await(s, "service/videos/getvideodetail", 1);
        // Exactly one detail request, so the detail is not loaded twice.
        assertEquals(1, detail.size());
        assertTrue(detail.get(0).body, detail.get(0).body.contains("\"resid\":7"));
        MineTestSupport.settle();
        assertEquals("分数的加法", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The price 12 appears as "¥12.0", formatted as a decimal number.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "¥12.0"));
    }

    /** free lesson 7 with a video, opened through the router by its id, its detail loaded */
    private TinyClassDetailWithSummaryActivity openFreeLesson() throws Exception {
        // Price 0 and a video address give a free lesson the player can start.
        s = BackendStub.start();
        s.reply("service/videos/jpushvideosinfo", "{\"code\":1,\"data\":{\"data\":{\"resid\":7,\"title\":\"分数的加法\",\"userid\":3}}}");
        s.reply("service/videos/getvideodetail", "{\"code\":1,\"data\":{\"price\":0,\"concernstate\":\"0\",\"favstate\":\"0\","
                + "\"uri\":\"http://files.test/7.mp4\",\"resdesc\":\"\"}}");
        s.reply("service/videos/getcomment", "{\"code\":1,\"data\":{\"allowcomment\":\"1\",\"commentlist\":[]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toTinyClassDetailWithSummary(host, 7);
        TinyClassDetailWithSummaryActivity activity = Robolectric.buildActivity(TinyClassDetailWithSummaryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MineTestSupport.layout(activity);
        // Returns only after the detail, which holds the video address, has been requested.
        MineTestSupport.await(s, "service/videos/getvideodetail", 1);
        return activity;
    }

    @Test
    public void aFreeLessonPlaysFromThePlayerStart() throws Exception {
        TinyClassDetailWithSummaryActivity activity = openFreeLesson();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        // The player stays idle until its start button is pressed.
        assertTrue(player.isIdle());
        player.findViewById(R.id.center_start).performClick();
        assertFalse(player.isIdle());
    }

    @Test
    public void leavingAPausedLessonReportsOnlyTheTimeWatched() throws Exception {
        TinyClassDetailWithSummaryActivity activity = openFreeLesson();
        s.reply("service/videos/playcomplete", "{\"code\":1}");
        // Robolectric's media player needs info for the address: a 600000 ms (ten-minute) duration
        // and zero preparation delay, so it prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.test/7.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        player.findViewById(R.id.center_start).performClick();
        // Runs the prepare and start callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // paused at once, left three seconds later: the pause is no watching time
        player.pause();
        // Real time passes while paused, so a report counting wall time would reach at least 3.
        Thread.sleep(3000);
        // Leaving the screen sends the playcomplete report.
        activity.onBackPressed();

        String report = MineTestSupport.await(s, "service/videos/playcomplete", 1).get(0).body;
        Matcher watched = Pattern.compile("\"watchlen\":(\\d+)").matcher(report);
        // watchlen must be under 3, so the three paused seconds are not counted.
        assertTrue(report, watched.find() && Integer.parseInt(watched.group(1)) < 3);
    }
}
