/*
 * Records a video for an answer and checks that it is added to the answer. WriteAnswerActivity
 * starts RecordActivity for a result. The record screen launches a capture, which is answered with
 * RESULT_OK, and ending and confirming puts a MediaLocalVideo under "mediaresult" in its result.
 * Delivering that result to the answer screen adds one item to its file list.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.activity.WriteAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Recording a video for an answer: the recorded video comes back as the answer's media. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void theRecordedVideoIsAddedToTheAnswer() throws Exception {
        // Granted up front so the screens go straight on without asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toWriteAnswer(host, 33);
        WriteAnswerActivity answer = Robolectric.buildActivity(WriteAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView files = answer.findViewById(R.id.rv_file);
        // Item count before recording, compared with the count after the result is delivered.
        int before = files.getAdapter().getItemCount();
        HomeworkFlow.clickable();
        answer.findViewById(R.id.ll_select_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(answer).getNextStartedActivity();
        // Selecting video starts the record screen.
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.iv_start).performClick();
        // The start button launches a capture for a result, which is answered with RESULT_OK and
        // an empty intent.
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the main-thread clock 3 seconds past the start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Thread.sleep(1100); // the end button waits 1 s after the start by the wall clock
        record.findViewById(R.id.ll_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the end in the dialog, which sets the activity's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(record).getResultIntent();
        MediaLocalVideo video = result.getParcelableExtra("mediaresult");
        // The result carries a video with a path.
        assertNotNull(video.getPath());

        // The record screen's result is handed to the answer screen under the intent that started
        // it.
        shadowOf(answer).receiveResult(started, Activity.RESULT_OK, result);
        // Exactly one file is added.
        assertEquals(before + 1, files.getAdapter().getItemCount());
    }
}
