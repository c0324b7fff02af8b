/*
 * Opens LiveActivity with a stream URL, a start time and the server's current time, and checks
 * which panel shows. The waiting panel shows before the start, the no-stream panel shows when the
 * URL is empty, and the player shows once the live has started. The start is compared with the
 * server time passed in, not the device clock, so the outcomes do not depend on when the tests
 * run. The last test covers the order of playback and surface: playback starts before the surface
 * exists, and the surface callback later hands the holder to the MediaPlayer.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Only url, start and server vary; the other launch arguments stay the same in every test.
     */
    private LiveActivity open(String url, String start, String server) {
        // as a chapter row of the live detail opens it (JumpManager.toLive)
        return Robolectric.buildActivity(LiveActivity.class, LiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                url, "", "函数入门", "L1", "g1", "", 9, "0", start, server, "", "", "0", "0", "")).setup().get();
    }

    @Test
    public void beforeTheStartByTheServersClockTheRoomWaits() {
        // Start is two hours after the server time, so the room waits.
        LiveActivity activity = open("rtmp://live/9", "2026-12-01 12:00:00", "2026-12-01 10:00:00");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_url).getVisibility());
        assertEquals(activity.getString(R.string.tea_is_prepaer_waiting),
                ((TextView) activity.findViewById(R.id.tv_no_url)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_surface).getVisibility());
        // millisToStart gives start minus server time: 12:00 − 10:00 = 2 × 3600 × 1000 = 7_200_000
        // ms.
        assertEquals(2 * 3600 * 1000L, LiveActivity.millisToStart("2026-12-01 12:00:00", "2026-12-01 10:00:00"));
    }

    @Test
    public void aRoomWithoutAStreamSaysSoAndAStartedOneGoesToThePlayer() {
        // Server time is an hour past the start, so the empty URL is the only reason for the
        // no-stream panel.
        LiveActivity empty = open("", "2026-12-01 12:00:00", "2026-12-01 13:00:00");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_url).getVisibility());
        // the no-stream panel says so, inside the window
        TextView message = empty.findViewById(R.id.tv_no_url);
        assertEquals(empty.getString(R.string.live_no_stream), message.getText().toString());
        View decor = net.ixrito.wkzjapp.ui.mine.MineTestSupport.layout(empty);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // The message must have a positive height, and its top in window coordinates plus that
        // height must not pass the decor's bottom, so it is drawn inside the window.
        assertTrue(message.getHeight() > 0 && at[1] + message.getHeight() <= decor.getHeight());
        // The same times with a URL hide the panel.
        LiveActivity started = open("rtmp://live/9", "2026-12-01 12:00:00", "2026-12-01 13:00:00");
        assertEquals(View.GONE, started.findViewById(R.id.ll_no_url).getVisibility());
    }

    @Test
    public void aRoomOpenedAfterTheStartShowsTheStreamOnTheSurfaceMadeLater() {
        // Registers media info for the URL with a 600000 ms duration and no preparation delay, so
        // ShadowMediaPlayer accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live/9"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        LiveActivity started = open("rtmp://live/9", "2026-12-01 12:00:00", "2026-12-01 13:00:00");
        // play() ran from initView, before the surface was made: the player has none yet
        MediaPlayer player = ReflectionHelpers.getField(started, "mediaPlayer");
        // The holder is read by reflection from the player's mSurfaceHolder field, which the test
        // inspects directly.
        assertNull(ReflectionHelpers.getField(player, "mSurfaceHolder"));
        // the surface made at the first layout goes to the player
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) started.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // Each registered callback is called by hand with the fake holder, to make the
        // surface-created step happen at a point the test controls.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // assertSame requires the activity's callback to pass this very holder to the player.
        assertSame(holder, ReflectionHelpers.getField(player, "mSurfaceHolder"));
    }
}
