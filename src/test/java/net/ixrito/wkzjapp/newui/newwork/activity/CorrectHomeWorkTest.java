/*
 * Covers correcting one student's submission on the uncorrected screen, against a stubbed backend.
 * It sets the rating and comment, then reads the correction request body back from the stub. The
 * tests cover a missing rating, a failed send that is retried, a deleted picture, a failed redo, a
 * failed voice upload, and marks drawn on the student's picture on the board. Marks live in the
 * CorrectOnPictureHelper singleton, and the board's result reaches the correcting screen through
 * an RxBus event, which is why the helper is cleared after each test. Further tests cover the
 * already corrected screen, the board loading saved marks, and the preview route.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.ixrito.common.baserx.RxBus;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.newwork.event.CorrectPicEvent;
import net.ixrito.wkzjapp.newui.newwork.helper.CorrectOnPictureHelper;
import rx.Observable;
import rx.functions.Action1;
import wkb.core2.export.Wkb;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SubmissionItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Correcting one student's submission: it needs a rating, then sends the rating, the comment
 * and the task, and the marks made on the student's picture; a corrected one shows its rating comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CorrectHomeWorkTest {
    /**
     * The detail reply takes three format arguments: audit status, rating and comment. For
     * example, String.format(DETAIL, "01", 0, "") gives the uncorrected submission used by
     * openToCorrect(), and ("10", 4, ...) the corrected one. Its homework data holds one student
     * picture, with result id 5.
     */
    private static final String DETAIL = "{\"description\":\"做完练习册\",\"teachername\":\"王老师\",\"endtime\":\"2026-12-20 18:00:00\","
            + "\"audios\":[],\"images\":[],\"resources\":[],\"videos\":[],\"questions\":[],\"status\":\"10\",\"auditstatus\":\"%s\","
            + "\"praise\":%d,\"audittext\":\"%s\",\"homeworkdata\":{\"images\":[{\"resultid\":5,\"url\":\"http://h/a.jpg\"}]}}";
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        // The helper is a singleton holding marks keyed by result id; clearing it stops marks
        // added in one test, such as the voice file, from being sent by the next.
        CorrectOnPictureHelper.getInstance().clearMap();
        s.stop();
    }

    /** opens student 41's submission of homework 8 to correct, the server taking the correction */
    private NewUnCorrectHomeWorkGeneralActivity openToCorrect() throws Exception {
        // Uses the uncorrected detail: status "01", no rating, empty comment.
        return openToCorrect(String.format(DETAIL, "01", 0, ""));
    }

    /** the same, the submission being detail */
    private NewUnCorrectHomeWorkGeneralActivity openToCorrect(String detail) throws Exception {
        // All three endpoints the screen may call are stubbed before setup, since the detail loads
        // during setup. The bean's taskid 31 and userid 41 are what the correction and detail
        // requests are checked for. The wait on the student label makes sure the detail has been
        // drawn before the caller presses anything.
        s.reply("service/homework/submissionDetail", HomeworkFlow.ok(detail));
        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        s.reply("service/homework/submission", HomeworkFlow.ok("null"));
        SubmissionItemBean bean = new Gson().fromJson("{\"taskid\":31,\"userid\":41,\"username\":\"张三\","
                + "\"commitTime\":\"2026-12-02 09:30:00\"}", SubmissionItemBean.class);
        NewUnCorrectHomeWorkGeneralActivity a = Robolectric.buildActivity(NewUnCorrectHomeWorkGeneralActivity.class,
                NewUnCorrectHomeWorkGeneralActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "周末作业", 8, bean)).setup().get();
        HomeWorkResultsTest.waitText(a, "学生：张三");
        return a;
    }

    /** the body of the correction sent, once it went out */
    private String sentAudit() throws Exception {
        // Waits until at least one correction request reached the stub and returns the first one's
        // body; tests that expect a second send count requests themselves.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/submitaudit").isEmpty();
            }
        });
        return s.requests("service/homework/submitaudit").get(0).body;
    }

    @Test
    public void correctingNeedsARatingThenSendsTheAudit() throws Exception {
        NewUnCorrectHomeWorkGeneralActivity a = openToCorrect();
        // The detail request is made for the student in the bean, user 41.
        assertTrue(s.requests("service/homework/submissionDetail").get(0).body.contains("\"userid\":41"));

        // Pressing correct with no rating set must be refused with a toast, and nothing is sent.
        a.findViewById(R.id.tv_correct).performClick();
        assertEquals("作业评定不能为空哦", ShadowToast.getTextOfLatestToast());
        HomeworkFlow.clickable();

        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        ((EditText) a.findViewById(R.id.et_content)).setText("写得好");
        a.findViewById(R.id.tv_correct).performClick();
        String body = sentAudit();
        // The rating, the typed comment and the bean's task id 31 must all be in the one
        // correction body.
        assertTrue(body, body.contains("\"praise\":3"));
        assertTrue(body, body.contains("\"audittext\":\"写得好\""));
        assertTrue(body, body.contains("\"taskid\":31"));
    }

    @Test
    public void aCorrectionThatFailedIsSentAgainOnTheNextPress() throws Exception {
        NewUnCorrectHomeWorkGeneralActivity a = openToCorrect();
        // With a null reply the first send reaches the stub but does not succeed. After the looper
        // is idled, the same press must send again: the second request, with the rating kept,
        // makes the count two.
        s.reply("service/homework/submitaudit", null);
        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        a.findViewById(R.id.tv_correct).performClick();
        sentAudit();
        shadowOf(Looper.getMainLooper()).idle();
        HomeworkFlow.clickable();

        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        a.findViewById(R.id.tv_correct).performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.requests("service/homework/submitaudit").size() == 2;
            }
        });
        assertTrue(s.requests("service/homework/submitaudit").get(1).body.contains("\"praise\":3"));
    }

    @Test
    public void aCorrectionAfterDeletingOneOfThePicturesIsSent() throws Exception {
        // Adds a second picture, result id 6, so that deleting the first still leaves one. The
        // correction must still go out with the rating.
        NewUnCorrectHomeWorkGeneralActivity a = openToCorrect(String.format(DETAIL, "01", 0, "").replace("{\"resultid\":5,\"url\":\"http://h/a.jpg\"}",
                "{\"resultid\":5,\"url\":\"http://h/a.jpg\"},{\"resultid\":6,\"url\":\"http://h/b.jpg\"}"));
        a.findViewById(R.id.xr_stu_commit_img).findViewById(R.id.iv_delete).performClick();
        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        a.findViewById(R.id.tv_correct).performClick();
        assertTrue(sentAudit().contains("\"praise\":3"));
    }

    @Test
    public void gradingAfterAFailedRedoSendsTheGrade() throws Exception {
        NewUnCorrectHomeWorkGeneralActivity a = openToCorrect();
        // The redo press is confirmed in a dialog and sends one sendback request, which has no
        // reply set. After it fails, grading must still send the correction, and sendback must not
        // be sent a second time.
        a.findViewById(R.id.tv_re_do).performClick();
        HomeworkFlow.clickable();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/sendback").isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        HomeworkFlow.clickable();

        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        a.findViewById(R.id.tv_correct).performClick();
        assertTrue(sentAudit().contains("\"praise\":3"));
        assertEquals(1, s.requests("service/homework/sendback").size());
    }

    @Test
    public void aVoiceMarkWhoseUploadReplyHasNoDataShowsTheUploadFailed() throws Exception {
        final NewUnCorrectHomeWorkGeneralActivity a = openToCorrect();
        File voice = File.createTempFile("voice", ".mp3");
        // A voice file is added as a mark on result id 5, so correcting first uploads it. The
        // signature reply points the upload host at the stub's own "store" path, which answers
        // with no data.
        CorrectOnPictureHelper.getInstance().add(5, 0, voice.getPath(), 0);
        s.reply("service/upload/homeworkaudiosignature", HomeworkFlow.ok("{\"accessid\":\"ak\",\"host\":\"" + s.url()
                + "store\",\"policy\":\"p\",\"signature\":\"s\",\"callback\":\"cb\",\"dir\":\"audio\"}"));
        s.reply("store", HomeworkFlow.ok("null"));
        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        a.findViewById(R.id.tv_correct).performClick();
        // The upload progress dialog fragment must show its failure text, and the later temp-save
        // request must never be made.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("MaterialUploadProgressDialogFragment");
                return HomeworkFlow.findText(dialog.getView(), "上传失败") != null;
            }
        });
        assertTrue(s.requests("service/upload/tempsavefile").isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureCorrectedOnTheBoardSendsItsMarks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewUnCorrectHomeWorkGeneralActivity a = openToCorrect();
        // the student's picture, downloaded already to the card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(StoragePathUtils.getImgPath(a) + "/" + Md5Security.getMD5("http://h/a.jpg") + ".png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        a.findViewById(R.id.xr_stu_commit_img).findViewById(R.id.iv_media_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CorrectOnPictureActivity board = Robolectric.buildActivity(CorrectOnPictureActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The board's wrapper holds the ink view, whose first child is the image view showing the
        // student's picture.
        ViewGroup ink = (ViewGroup) ((ViewGroup) board.findViewById(R.id.wkbwraper)).getChildAt(0);
        assertNotNull(((ImageView) ink.getChildAt(0)).getDrawable());

        // A down at (20, 20) and an up at (90, 60), ten milliseconds apart, draw one stroke on the
        // board. Pressing "done" hands the marks back to the correcting screen.
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 90, 60, 0));
        HomeworkFlow.findText(board.getWindow().getDecorView(), "完成").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).setRating(3);
        a.findViewById(R.id.tv_correct).performClick();
        String body = sentAudit();
        // The correction body must carry the picture's result id 5, the element type 100002 (the
        // same value the PROJECT elements use) and the picture's file name.
        assertTrue(body, body.contains("\"resultid\":5"));
        assertTrue(body, body.contains("100002"));
        assertTrue(body, body.contains("a.jpg"));
    }

    @Test
    public void aCorrectedSubmissionShowsItsComment() throws Exception {
        // The corrected detail has status "10", rating 4 and a comment. The screen must show the
        // comment, set the rating bar to exactly 4 and label the teacher, and it requests the
        // detail for user 41.
        s.reply("service/homework/submissionDetail", HomeworkFlow.ok(String.format(DETAIL, "10", 4, "继续努力")));
        NewYetCorrectHomeWorkActivity a = Robolectric.buildActivity(NewYetCorrectHomeWorkActivity.class,
                NewYetCorrectHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "周末作业", 8, 31, 41)).setup().get();
        HomeWorkResultsTest.waitText(a, "继续努力");
        assertTrue(s.requests("service/homework/submissionDetail").get(0).body.contains("\"userid\":41"));
        assertEquals(4f, ((ScaleRatingBar) a.findViewById(R.id.scaleRatingBar)).getRating(), 0f);
        assertNotNull(HomeworkFlow.findText(a.getWindow().getDecorView(), "布置老师：王老师"));
    }

    /**
     * A saved board project: 300 by 300, one page with one element whose kind is "line", so a
     * loaded project can be told apart by that word.
     */
    private static final String PROJECT = "{\"width\":300,\"height\":300,\"pages\":[{\"elements\":[{\"type\":100002,\"kind\":\"line\"}],\"vvtags\":[]}]}";

    @Test
    public void correctingOnThePictureLoadsTheSavedMarksAndHandsBackItsImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Events posted under "CORRECT_PIC_RESULT" are collected so the test can count what the
        // board sends back when it finishes.
        final List<CorrectPicEvent> events = new ArrayList<>();
        Observable<CorrectPicEvent> bus = RxBus.getInstance().register("CORRECT_PIC_RESULT");
        bus.subscribe(new Action1<CorrectPicEvent>() {
            @Override
            public void call(CorrectPicEvent e) {
                events.add(e);
            }
        });
        // The board is opened with the picture URL, the saved project in "auditdata", a position
        // and result id 5. After setup the drawing engine's project must already contain the saved
        // "line".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectOnPictureActivity.class)
                .putExtra("netImgUrl", "http://h/a.jpg").putExtra("auditdata", PROJECT).putExtra("postion", 2).putExtra("resultid", 5);
        CorrectOnPictureActivity a = Robolectric.buildActivity(CorrectOnPictureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Wkb.project2Json(), Wkb.project2Json().contains("line"));

        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        // The subscription is dropped before the asserts so it does not outlive this test. Exactly
        // one event must have been posted, carrying result id 5 and the picture URL, and the board
        // must be finishing.
        RxBus.getInstance().unregister("CORRECT_PIC_RESULT", bus);
        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(5), events.get(0).getResultid());
        assertEquals("http://h/a.jpg", events.get(0).getNetImgUrl());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePreviewRouteLoadsTheCorrectedImagesMarks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The audit data reply wraps the project as a JSON string, not an object. "line" is
        // swapped for "circle" so that the check below can only pass on data from this request.
        s.reply("service/homework/auditData", HomeworkFlow.ok(new Gson().toJson(PROJECT.replace("line", "circle"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The jump manager starts the preview screen for result id 6. Building it from that intent
        // loads the audit data asynchronously, hence the wait; the request must name result id 6.
        JumpManager.getInstance().toPreviewCorrect(host, 6);
        Robolectric.buildActivity(PreviewCorrectActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Wkb.project2Json().contains("circle");
            }
        });
        assertTrue(s.requests("service/homework/auditData").get(0).body.contains("\"resultid\":6"));
    }
}
