/*
 * Drives the screen for correcting an answer question: answers come from
 * service/homework/auditdetail and corrections go to service/homework/submitaudit. Each test
 * primes the stub, builds the screen from an Intent with itemid, hwid and sometimes index, and
 * waits for an answer's text before acting. The cases are a typed comment, opening at a given
 * index, a drawn picture that goes through the upload replies before submission, and drags that
 * page in more answers or hit the start. answers() builds numbered answer lists, drag() feeds the
 * ViewPager raw touches, and LiveEdgeEffect makes edge pulls register.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Correcting an answer question: the first student's answer is shown; a comment is sent with the submission; a
 * swipe past the last loaded answer loads the next twenty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CorrectHomeWorkActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Grants these permissions to the application before each test, so any check the screen
        // makes for them succeeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void submitsTheCorrectionOfTheShownAnswer() throws Exception {
        s.reply("service/homework/auditdetail", HomeworkFlow.page("[{\"resultid\":101,\"userid\":5,\"username\":\"李明\",\"answertext\":\"a²+b²=c²\","
                + "\"answerdata\":[]},{\"resultid\":102,\"userid\":6,\"username\":\"王芳\",\"answertext\":\"不会\",\"answerdata\":[]}]", 2));
        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        // started as the published homework's summary starts it for an answer question
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CorrectHomeWorkActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("itemid", 7);
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(CorrectHomeWorkActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        String asked = ClassFlow.sent(s, "service/homework/auditdetail");
        // This screen asks with auditstatus 01, while the corrected-answer screen asks with 10.
        assertTrue(asked, asked.contains("\"itemid\":7") && asked.contains("\"auditstatus\":\"01\""));
        ClassFlow.shows(decor, "a²+b²=c²");
        ((EditText) a.findViewById(R.id.et_correct_desc)).setText("步骤完整");
        a.findViewById(R.id.tv_correct).performClick();
        String body = ClassFlow.sent(s, "service/homework/submitaudit");
        // resultid 101 ties the comment to the first answer, the one shown at index 0.
        assertTrue(body, body.contains("\"resultid\":101") && body.contains("\"audittext\":\"步骤完整\""));
        // The second student's answer must show next, so a submitted correction moves the pager
        // on.
        ClassFlow.shows(decor, "不会");
    }

    @Test
    public void openedAtTheThirdStudentTheCorrectionGoesToTheShownAnswer() throws Exception {
        // answers(3, 5) gives the three answers numbered 3 to 5, with resultids 103 to 105.
        s.reply("service/homework/auditdetail", HomeworkFlow.page(answers(3, 5), 5));
        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        // started as a question's summary starts it when the third waiting student is tapped
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CorrectHomeWorkActivity.class).putExtra("index", 2).putExtra("itemid", 7).putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(CorrectHomeWorkActivity.class, intent).setup().get();
        ClassFlow.shows(a.getWindow().getDecorView(), "答案3");
        String asked = ClassFlow.sent(s, "service/homework/auditdetail");
        // The index becomes the request offset: index 2 asks from start 2, so the returned page
        // begins at the third student.
        assertTrue(asked, asked.contains("\"start\":2"));
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_correct).performClick();
        String body = ClassFlow.sent(s, "service/homework/submitaudit");
        // 103 is answer 3's resultid, so the correction targets the shown answer; position 2 of
        // the loaded list would be 105.
        assertTrue(body, body.contains("\"resultid\":103"));
    }

    @Test
    public void aPictureDrawnOnIsSentWithTheCorrection() throws Exception {
        s.reply("service/homework/auditdetail", HomeworkFlow.page("[{\"resultid\":101,\"userid\":5,\"username\":\"李明\",\"answertext\":\"见图\","
                + "\"answerdata\":[{\"type\":\"01\",\"uri\":\"http://img/a1.png\"}]}]", 1));
        // The signature reply names the stub's own URL as host, so the steps that follow reach the
        // stub too.
        s.reply("service/upload/tempsignature", HomeworkFlow.ok("{\"host\":\"" + s.url() + "\",\"dir\":\"cdir\",\"uuid\":\"u1\",\"accessid\":\"k\",\"signature\":\"g\",\"policy\":\"p\",\"callback\":\"c\"}"));
        s.reply("", HomeworkFlow.ok("{\"filename\":\"u1\",\"path\":\"cdir/u1\",\"width\":\"64\",\"height\":\"48\"}"));
        // tempsavefile's reply carries fileid f9, which the submission is checked for at the end.
        s.reply("service/upload/tempsavefile", HomeworkFlow.ok("{\"fileid\":\"f9\",\"path\":\"http://img/u1.png\"}"));
        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CorrectHomeWorkActivity.class);
        intent.putExtra("itemid", 7);
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(CorrectHomeWorkActivity.class, intent).setup().get();
        ClassFlow.shows(a.getWindow().getDecorView(), "见图");
        // the teacher taps the student's picture, draws on it, and the editor hands the saved picture back
        a.findViewById(R.id.iv_cover).performClick();
        // The picture click starts the editor for a result, and its Intent is kept so the result
        // can be delivered against it.
        Intent editor = shadowOf(a).getNextStartedActivityForResult().intent;
        // A real 64 by 48 PNG, matching the width and height in the stubbed upload reply, gives
        // the screen an actual file to send.
        File drawn = File.createTempFile("drawn", ".png");
        try (FileOutputStream out = new FileOutputStream(drawn)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(drawn.getPath());
        // Returns the saved path under the result key with RESULT_OK.
        shadowOf(a).receiveResult(editor, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // Runs the main looper's queued work so the returned picture is handled before the submit
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_correct).performClick();
        String body = ClassFlow.sent(s, "service/homework/submitaudit");
        assertTrue(body, body.contains("\"resultid\":101") && body.contains("\"fileid\":\"f9\""));
    }

    @Test
    @Config(shadows = LiveEdgeEffect.class)
    public void aDragPastTheTwentiethAnswerLoadsTheNextTwenty() throws Exception {
        String path = "service/homework/auditdetail";
        // The first page holds answers 1 to 20, resultids 101 to 120.
        s.reply(path, HomeworkFlow.page(answers(1, 20), 25));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CorrectHomeWorkActivity.class).putExtra("itemid", 7).putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(CorrectHomeWorkActivity.class, intent).setup().get();
        ClassFlow.shows(a.getWindow().getDecorView(), "答案1");
        ViewPager vp = a.findViewById(R.id.vp);
        // Jumps without animation to position 19, the twentieth and last loaded answer.
        vp.setCurrentItem(19, false);
        // Answers 21 to 25 are primed before the drag, so the load it triggers receives them.
        s.reply(path, HomeworkFlow.page(answers(21, 25), 25));
        drag(vp, -1);
        // The load is asynchronous, and a count of 25 means the five new answers joined the first
        // twenty.
        HomeworkFlow.waitUntil(() -> vp.getAdapter().getCount() == 25);
        // start 20 equals the number of answers already loaded.
        assertTrue(s.requests(path).get(1).body, s.requests(path).get(1).body.contains("\"start\":20"));
        // a drag inside the window (to the twenty-first) loads nothing and says nothing
        drag(vp, -1);
        // Runs a second's worth of pending main-looper work, letting the pager's settle proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vp.computeScroll(); // as the frames' draws would (Robolectric draws none): the settle ends, IDLE
        vp.computeScroll();
        // Flushes what the pager posted on reaching IDLE before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, vp.getCurrentItem());
        // Still two requests: moving to position 20, inside the 25 loaded, sent no load.
        assertEquals(2, s.requests(path).size());
        assertNull(ShadowToast.getTextOfLatestToast());
        vp.setCurrentItem(0, false);
        drag(vp, 1);
        // At position 0 a drag toward the previous page has nothing before offset 0, so the screen
        // shows this toast and sends no request.
        assertEquals("前面没有题目了!", ShadowToast.getTextOfLatestToast());
    }

    /** edge effects as on a device with animations on: Robolectric's ignore every pull from SDK 31 */
    @Implements(EdgeEffect.class)
    public static class LiveEdgeEffect {
        /**
         * Applied only from SDK 31, so older SDKs keep Robolectric's normal edge effect.
         */
        @Implementation(minSdk = 31)
        protected int getCurrentEdgeEffectBehavior() {
            return 1; // TYPE_STRETCH, the default from SDK 31
        }
    }

    /**
     * Builds a JSON array of answers numbered from to to inclusive, where answer i has resultid
     * 100+i, userid i and text 答案i; for example answers(3, 5) yields 103, 104 and 105. from must
     * be at most to, or the result is only the closing bracket.
     */
    private static String answers(int from, int to) {
        StringBuilder json = new StringBuilder();
        for (int i = from; i <= to; i++) {
            json.append(i == from ? "[" : ",").append("{\"resultid\":").append(100 + i).append(",\"userid\":").append(i)
                    .append(",\"username\":\"学生").append(i).append("\",\"answertext\":\"答案").append(i).append("\",\"answerdata\":[]}");
        }
        return json.append("]").toString();
    }

    /** a finger across most of the pager, toward the next page (direction -1) or the previous one (1) */
    private static void drag(View vp, int direction) {
        // The finger starts at 90% of the width for a drag toward the next page or at 10% toward
        // the previous one, at half the height.
        float w = vp.getWidth(), y = vp.getHeight() / 2f, x = direction < 0 ? w * 0.9f : w * 0.1f;
        long t = SystemClock.uptimeMillis();
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves 20 ms apart, each 10% of the width further, reach 80% of travel: on a 1000
        // px pager dragged toward the next page, x goes 800, 700 and so on down to 100.
        for (int i = 1; i <= 8; i++) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + direction * w * 0.1f * i, y, 0));
        }
        // The lift comes 20 ms after the last move at the same 80% offset, so the up event adds no
        // travel.
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x + direction * w * 0.8f, y, 0));
    }
}
