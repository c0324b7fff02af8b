/*
 * Walks the create-task screen through its checks in order. Publishing with no name is refused,
 * and so is publishing with a name but no end time. Only after an end time is picked and a kind
 * chosen does a request reach the stubbed create endpoint. The main looper is idled for two
 * seconds between publish taps so each tap is accepted. The test then checks that the body carries
 * the class id, the title, the exact end time shown and the chosen kind.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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
public class CreateMicroLessonActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Answered before the screen opens, so the final publish gets a success reply.
        s.reply("service/microspeach/createtask", "{\"code\":1}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aTaskNeedsANameAndAnEndTimeAndIsThenPublishedToTheClass() throws Exception {
        // as a class's micro lesson page opens it (JumpManager.toCreateMicroLesson with the class id)
        CreateMicroLessonActivity activity = Robolectric.buildActivity(CreateMicroLessonActivity.class,
                CreateMicroLessonActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5)).setup().get();
        View decor = MineTestSupport.layout(activity);
        String publish = activity.getString(R.string.publish);
        // The first tap, with the title still empty.
        MineTestSupport.clickText(decor, publish);
        assertEquals(activity.getString(R.string.please_input_micro_lesson_name), ShadowToast.getTextOfLatestToast());

        ((TextView) decor.findViewById(R.id.et_title)).setText("朗读课文");
        // the publish text takes a tap again a moment after the last one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        MineTestSupport.clickText(decor, publish);
        assertEquals(activity.getString(R.string.please_choose_micro_lesson_end_time), ShadowToast.getTextOfLatestToast());

        // the end time row opens the time picker; the kind is chosen in the footer's group
        decor.findViewById(R.id.footer).performClick();
        // Confirms the picker dialog with its preset choice; asserting clickText's result makes a
        // missing button fail here.
        assertTrue(MineTestSupport.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The picked time as shown on screen; the request body must carry this same string.
        String end = ((TextView) decor.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(end, end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        // Choosing video leads to "type":"30" in the body checked below.
        decor.findViewById(R.id.rb_video).performClick();
        // the publish text takes a tap again a moment after the last one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        MineTestSupport.clickText(decor, publish);
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/createtask", 1);
        // The latest toast is the failure message, so a refused publish shows its reason.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, sent.size());
        String body = sent.get(0).body;
        // clsid 5 is the class id given to getLaunchIntent.
        assertTrue(body, body.contains("\"clsid\":5") && body.contains("\"title\":\"朗读课文\"") && body.contains("\"endtime\":\"" + end + "\"") && body.contains("\"type\":\"30\""));
    }
}
