/*
 * Drives the recording screen through one full take under Robolectric. The test grants permissions
 * and opens the screen with a picture Uri. It taps start and answers the activity-for-result
 * request that follows with RESULT_OK, which turns on recording in the shared RecordUtil
 * singleton. It then pauses, moves both the emulated and the real clock forward, and ends the
 * take. Confirming the dialog must leave the activity finishing, with RESULT_OK and a "videopath"
 * extra. The steps depend on each other in this order, and each main-looper idle lets posted UI
 * work settle before the next check.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.base.utils.RecordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Recording an answer over a cut picture: start asks for screen capture, records, pauses, and ends with the saved video handed back. */
@RunWith(RobolectricTestRunner.class)
public class VerticalRecordActivityTest {

    @Test
    public void startPauseAndEndHandBackTheVideo() throws Exception {
        // Granted before the activity is built, so its setup already has audio and storage
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as JumpManager.toVerticalRecord opens it
        ActivityController<VerticalRecordActivity> c = Robolectric.buildActivity(VerticalRecordActivity.class,
                VerticalRecordActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/cut.jpg"))).setup();
        // setup() has already run create, start and resume, so the screen can be inspected right
        // away.
        VerticalRecordActivity activity = c.get();
        // Draining the main looper runs anything posted during setup before the first visibility
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_end).getVisibility());

        // Start does not record at once: it launches an activity for result, which the next lines
        // pick up and answer.
        activity.findViewById(R.id.iv_start).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request is answered with RESULT_OK and an empty data intent, and the idle that
        // follows delivers the result.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // RecordUtil is a process-wide singleton, so the test reads its recording flag directly
        // rather than through the activity.
        assertTrue(RecordUtil.getInstance().isRecording());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_end).getVisibility());

        // Tapping the action button while recording must turn the singleton's recording flag off.
        activity.findViewById(R.id.iv_action).performClick();
        assertFalse(RecordUtil.getInstance().isRecording());

        // The emulated clock is moved three seconds for timing read through SystemClock, while the
        // real sleep below covers the wall-clock check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Thread.sleep(1100); // the end button waits 1 s after the start by the wall clock
        activity.findViewById(R.id.ll_end).performClick();
        // The idle lets the end tap's posted work run, bringing the start button back and showing
        // the confirm dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start).getVisibility());
        // Confirming the latest dialog is what sets the result and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The hand-back carries the saved file under the key "videopath"; only its presence is
        // checked, not its value.
        assertNotNull(shadowOf(activity).getResultIntent().getStringExtra("videopath"));
        assertTrue(activity.isFinishing());
    }
}
