/*
 * Opens the edit screen with a task built in the test, then saves it. Saving a new title sends the
 * task's id, the new title and the unchanged end time, and ends with a success toast. A blank
 * title is refused with a toast before any request is made.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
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
public class ModifyMicroLessonActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Builds the task the screen is launched with; id 8, the title and the end time are what the
     * save body is checked against.
     */
    private ModifyMicroLessonActivity open() throws Exception {
        MicroLesson lesson = new MicroLesson();
        lesson.setTaskid(8);
        lesson.setTitle("旧题目");
        lesson.setEndtime("2030-01-01 10:00");
        ModifyMicroLessonActivity activity = Robolectric.buildActivity(ModifyMicroLessonActivity.class,
                ModifyMicroLessonActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), lesson)).setup().get();
        MineTestSupport.layout(activity);
        HomeworkFlow.clickable();
        return activity;
    }

    @Test
    public void savingSendsTheEditedTask() throws Exception {
        s.reply("service/microspeach/edittask", "{\"code\":1,\"msg\":\"ok\"}");
        ModifyMicroLessonActivity activity = open();
        // The title field starts filled from the lesson passed in.
        assertEquals("旧题目", ((EditText) activity.findViewById(R.id.et_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_title)).setText("新题目");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.modify));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/edittask", 1);
        // Lets the reply be handled so the success toast exists before it is read.
        MineTestSupport.settle();
        String body = sent.get(0).body;
        // The end time 2030-01-01 10:00 was never edited and is sent as it was given.
        assertTrue(body, body.contains("\"taskid\":8") && body.contains("\"title\":\"新题目\"") && body.contains("2030-01-01 10:00"));
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        ModifyMicroLessonActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText(" ");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.modify));
        // A title of one space counts as empty.
        assertEquals(activity.getString(R.string.please_input_micro_lesson_name), ShadowToast.getTextOfLatestToast());
        // No edit request was sent, so the check happens before any sending.
        assertTrue(s.requests("service/microspeach/edittask").isEmpty());
    }
}
