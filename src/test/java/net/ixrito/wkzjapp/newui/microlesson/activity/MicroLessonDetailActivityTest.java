/*
 * Opens micro lesson task 5 against a stubbed backend. It checks what the screen lists, how the
 * order tap changes the list request, and the two hand-in paths. The first two tests read the task
 * detail and submission list directly. The last two go through submit, which stubs every upload
 * step first, taps the submit button and returns the intent of the screen it starts. A picture
 * task then picks a picture and publishes it, and a voice task records a clip and publishes it. In
 * both, the file is stored at the stub's store path and the task reloads its list.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MicroLessonDetailActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void theTaskListsEachSubmissionWithItsPraiseScoreAndVoiceLength() throws Exception {
        // The title 说说春天 shown on screen comes from this reply.
        s.reply("service/microspeach/taskdetail", "{\"code\":1,\"data\":{\"taskid\":5,\"clsid\":2,\"title\":\"说说春天\",\"description\":\"讲一讲\","
                + "\"subjectdesc\":\"语文\",\"endtime\":\"2030-05-09 10:00:00\",\"status\":\"1\",\"username\":\"王老师\"}}");
        // Two submissions. 小红's has praise 2, score 5 and highlight "0". 小明's has highlight "1"
        // and one item lasting 12.6 seconds.
        s.reply("service/microspeach/list", "{\"code\":1,\"data\":["
                + "{\"msid\":1,\"username\":\"小红\",\"datatype\":\"30\",\"addtime\":\"2030-05-02 10:00:00\",\"highlight\":\"0\",\"praisenum\":2,\"score\":5},"
                + "{\"msid\":2,\"username\":\"小明\",\"datatype\":\"20\",\"addtime\":\"2030-05-02 11:00:00\",\"highlight\":\"1\",\"praisenum\":0,\"score\":3,\"data\":[{\"duration\":\"12.6\"}]}]}");
        // as JumpManager.toMicroLessonDetail opens it
        MicroLessonDetailActivity activity = Robolectric.buildActivity(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, 0, "0", "语文", "一班")).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/list", 1);
        assertTrue(sent.get(0).body.contains("\"taskid\":5"));
        // The first list request uses ordertype 1; the next test shows a tap switching it to 2.
        assertTrue(sent.get(0).body.contains("\"ordertype\":1"));

        View screen = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(screen, "说说春天"));
        // The count 2 is the number of submissions in the list reply.
        assertNotNull(MineTestSupport.findText(screen, "参与微课 (2)"));
        assertNotNull(MineTestSupport.findText(screen, "小红"));
        assertNotNull(MineTestSupport.findText(screen, "2人点赞"));
        assertNotNull(MineTestSupport.findText(screen, "5分数"));
        assertNotNull(MineTestSupport.findText(screen, "13''"));   // 12.6 seconds, rounded
        // only 小明's submission is marked as a highlight
        View red = MineTestSupport.findText(screen, "小红");
        View ming = MineTestSupport.findText(screen, "小明");
        // Each name's parent row holds that row's iv_competitive mark: hidden for highlight "0",
        // shown for highlight "1".
        assertEquals(View.INVISIBLE, ((View) red.getParent()).findViewById(net.ixrito.wkzjapp.R.id.iv_competitive).getVisibility());
        assertEquals(View.VISIBLE, ((View) ming.getParent()).findViewById(net.ixrito.wkzjapp.R.id.iv_competitive).getVisibility());
    }

    @Test
    public void tappingTheOrderAsksForTheListInTheOtherOrder() throws Exception {
        s.reply("service/microspeach/taskdetail", "{\"code\":1,\"data\":{\"taskid\":5,\"title\":\"说说春天\","
                + "\"subjectdesc\":\"语文\",\"endtime\":\"2030-05-09 10:00:00\",\"status\":\"1\"}}");
        // A single submission is enough, because only the order in the next request is checked.
        s.reply("service/microspeach/list", "{\"code\":1,\"data\":[{\"msid\":1,\"username\":\"小红\",\"datatype\":\"30\",\"score\":5}]}");
        MicroLessonDetailActivity activity = Robolectric.buildActivity(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, 0, "0", "语文", "一班")).setup().get();
        MineTestSupport.await(s, "service/microspeach/list", 1);
        MineTestSupport.layout(activity).findViewById(net.ixrito.wkzjapp.R.id.tv_order_by).performClick();

        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/list", 2);
        // The last request is taken, since the first one still carries ordertype 1.
        String body = sent.get(sent.size() - 1).body;
        assertTrue(body, body.contains("\"ordertype\":2"));   // by score, as the label now says
    }

    @Test
    public void aPictureTaskUploadsThePickedPictureAndPublishesItToTheTask() throws Exception {
        Intent next = submit("10", "service/upload/microspeachsignature");
        // A picture task, type "10", opens the picture screen.
        assertEquals(MicroLessonPictureActivity.class.getName(), next.getComponent().getClassName());
        MicroLessonPictureActivity picture = Robolectric.buildActivity(MicroLessonPictureActivity.class, next).setup().get();
        Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;   // the album opens at once
        // The media points at a real three-byte file, so the upload has content to send.
        LocalMedia media = new LocalMedia(file("p.jpg").getPath(), 1);
        media.setCutPath(media.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked picture back to the screen as the album's result.
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertTrue(MineTestSupport.clickText(picture.getWindow().getDecorView(), "发布"));

        String body = MineTestSupport.await(s, "service/microspeach/publish", 1).get(0).body;
        assertTrue(body, body.contains("\"taskid\":5") && body.contains("\"fileid\":\"f9\"") && body.contains("\"uri\":\"http://img/u1\""));
        // mdir/u1.jpg joins the dir and uuid from the signature reply with the picture's
        // extension.
        assertTrue(s.requests("store").get(0).body.contains("mdir/u1.jpg"));
        assertTrue(picture.isFinishing());
        assertTrue(MineTestSupport.await(s, "service/microspeach/list", 2).size() >= 2);   // the task reloads its list (earlier tests' screens may too)
    }

    @Test
    public void aVoiceTaskUploadsTheRecordingAndPublishesItToTheTask() throws Exception {
        Intent next = submit("20", "service/upload/microspeachaudiosignature");
        // The recording screen is opened with the intent the task screen started, so it knows it
        // belongs to task 5.
        AudioRecordActivity record = Robolectric.buildActivity(AudioRecordActivity.class, next).setup().get();
        record.findViewById(net.ixrito.wkzjapp.R.id.tv_record).performClick();
        // Three seconds pass between the start tap and the stop tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        MineTestSupport.settle();   // ButterKnife lets the next click through
        record.findViewById(net.ixrito.wkzjapp.R.id.tv_record).performClick();
        MineTestSupport.settle();
        // audioPath is read by reflection and three bytes are written to that path, so the upload
        // has a file with content.
        Field audioPath = AudioRecordActivity.class.getDeclaredField("audioPath");
        audioPath.setAccessible(true);
        new FileOutputStream((String) audioPath.get(record)).write(new byte[]{1, 2, 3});
        record.findViewById(net.ixrito.wkzjapp.R.id.tv_ok).performClick();

        String body = MineTestSupport.await(s, "service/microspeach/publish", 1).get(0).body;
        assertTrue(body, body.contains("\"taskid\":5") && body.contains("\"fileid\":\"f9\"") && body.contains("\"type\":\"1\""));
        // The recording is stored as mdir/u1.aac, built from the dir and uuid in the signature
        // reply.
        assertTrue(s.requests("store").get(0).body.contains("mdir/u1.aac"));
        assertTrue(record.isFinishing());
        // Opened from the task, the screen publishes and finishes without a result intent, unlike
        // when it is opened on its own.
        assertNull(shadowOf(record).getResultIntent());
        assertTrue(MineTestSupport.await(s, "service/microspeach/list", 2).size() >= 2);
    }

    /** opens task 5 of the given type as the app does, taps its submit button and answers the upload steps */
    private Intent submit(String type, String signature) throws Exception {
        // The task's type decides which screen the submit tap opens.
        s.reply("service/microspeach/taskdetail", "{\"code\":1,\"data\":{\"taskid\":5,\"type\":\"" + type + "\",\"title\":\"说说春天\","
                + "\"subjectdesc\":\"语文\",\"endtime\":\"2030-05-09 10:00:00\",\"status\":\"1\"}}");
        // An empty list, so the screen loads with no submissions.
        s.reply("service/microspeach/list", "{\"code\":1,\"data\":[]}");
        // host points back at the stub's store path, so the file upload also reaches the stub.
        s.reply(signature, "{\"code\":1,\"data\":{\"host\":\"" + s.url() + "store\",\"dir\":\"mdir\",\"uuid\":\"u1\"}}");
        s.reply("store", "{\"code\":1,\"data\":{\"filename\":\"u1\",\"path\":\"mdir/u1\",\"width\":\"64\",\"height\":\"48\"}}");
        s.reply("service/upload/tempsavefile", "{\"code\":1,\"data\":{\"fileid\":\"f9\",\"path\":\"http://img/u1\"}}");
        s.reply("service/microspeach/publish", "{\"code\":1}");
        MicroLessonDetailActivity activity = Robolectric.buildActivity(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, 0, "0", "语文", "一班")).setup().get();
        // Waits for the first list request so the screen has loaded before the submit tap.
        MineTestSupport.await(s, "service/microspeach/list", 1);
        MineTestSupport.layout(activity).findViewById(net.ixrito.wkzjapp.R.id.ll_submit).performClick();
        // Returns the intent of the screen that the submit tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static File file(String name) throws Exception {
        // Each call writes a fresh three-byte file into the app's cache directory, replacing any
        // file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }
}
