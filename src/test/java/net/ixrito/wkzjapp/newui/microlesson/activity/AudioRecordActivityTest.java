/*
 * Runs the recording screen on its own and checks its confirm button. Before any recording, the
 * button shows a toast and sets no result. After a start tap and a stop tap with the clock moved
 * forward, it returns RESULT_OK with the clip's length and file path.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {

    @Test
    public void aRecordedClipGoesBackWithItsLengthAndNothingGoesBackBeforeRecording() {
        // as the homework screens open it: startActivityForResult(AudioRecordActivity.class, ...)
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_ok).performClick();
        // Runs the work posted to the main looper so the toast is there to read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_record_first), ShadowToast.getTextOfLatestToast());
        // No result intent means the early tap did not finish the screen with a result.
        assertNull(shadowOf(activity).getResultIntent());

        activity.findViewById(R.id.tv_record).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Five seconds pass between the start tap and the stop tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        activity.findViewById(R.id.tv_record).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(5, data.getIntExtra("allTime", 0));
        // The same 5 seconds as above, given as 5 in allTime and as 5000 milliseconds in duration.
        assertEquals(5000L, data.getLongExtra("duration", 0));
        assertTrue(data.getStringExtra("audioPath").endsWith(".aac"));
    }
}
