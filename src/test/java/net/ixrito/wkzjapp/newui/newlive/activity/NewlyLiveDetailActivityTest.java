/*
 * Checks how the live detail screen lays out a waiting lesson depending on the server time in its
 * reply. A helper registers the given detail as the reply, launches the screen with the live id
 * extra as a class live list would, and checks that the id reached the request. In one test the
 * start is after the server time, and the countdown and bottom bar show; in the other the start is
 * already past on the server, which hides both.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewlyLiveDetailActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    /** as the class live list opens a live lesson */
    private NewlyLiveDetailActivity open(String detail) throws Exception {
        // The detail object is spliced into the data field unchanged, so each test supplies only
        // the fields it needs.
        s.reply("service/microlive/detail", "{\"code\":1,\"data\":" + detail + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewlyLiveDetailActivity.class);
        // The screen reads its id under tag_live_id; L7 must then reappear as liveid in the
        // request body.
        intent.putExtra("tag_live_id", "L7");
        NewlyLiveDetailActivity activity = Robolectric.buildActivity(NewlyLiveDetailActivity.class, intent).setup().get();
        assertTrue(MineTestSupport.await(s, "service/microlive/detail", 1).get(0).body.contains("\"liveid\":\"L7\""));
        return activity;
    }

    @Test
    public void aLessonStartingInTwentyMinutesWaitsWithItsCountdownAndLengthInHours() throws Exception {
        NewlyLiveDetailActivity activity = open("{\"title\":\"函数复习\",\"username\":\"王老师\",\"status\":\"01\",\"duration\":\"90\","
                + "\"servertime\":\"2030-05-01 09:40:00\",\"starttime\":\"2030-05-01 10:00:00\",\"endtime\":\"2030-05-01 11:30:00\",\"description\":\"about:blank\"}");
        assertEquals("函数复习", activity.tvLiveTitle.getText().toString());
        assertEquals("讲师：王老师", activity.tvLector.getText().toString());
        assertEquals("等待直播", activity.tvLiveState.getText().toString());
        // Duration 90 is shown in hours with two decimals, in brackets: 90 / 60 = 1.50.
        assertEquals("(1.50小时)", activity.tv_dar_time.getText().toString());
        // Start and end on the same day join into one line: the start's date and minute time, then
        // the end's minute time after a dash.
        assertEquals("2030-05-01 10:00-11:30", activity.tv_live_start_time.getText().toString());
        // The server time is twenty minutes before the start, so both the countdown and the bottom
        // bar show.
        assertEquals(View.VISIBLE, activity.ll_down.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_bottom.getVisibility());
    }

    @Test
    public void aWaitingLessonWhoseStartHasPassedOnTheServerHidesTheCountdown() throws Exception {
        // The server time is five minutes past the start while status is still 01, so the state
        // text stays 等待直播.
        NewlyLiveDetailActivity activity = open("{\"title\":\"函数复习\",\"status\":\"01\","
                + "\"servertime\":\"2030-05-01 10:05:00\",\"starttime\":\"2030-05-01 10:00:00\",\"endtime\":\"2030-05-01 11:30:00\",\"description\":\"about:blank\"}");
        assertEquals("等待直播", activity.tvLiveState.getText().toString());
        // With the start already past, both the countdown and the bottom bar are gone.
        assertEquals(View.GONE, activity.ll_down.getVisibility());
        assertEquals(View.GONE, activity.ll_bottom.getVisibility());
    }
}
