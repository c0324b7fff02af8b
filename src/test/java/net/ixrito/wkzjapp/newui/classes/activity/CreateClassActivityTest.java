/*
 * Walks through class creation across two screens against the backend stub. On the first screen
 * the create button checks the class name and then the grade, each with its own toast. The grade
 * is picked from a panel, and the chosen grade travels on to the submit screen as the "gradedesc"
 * extra. The submit screen asks for a subject and then posts the create request. It finishes after
 * that, and the success screen started from it shows the class number from the reply.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Creating a class: name and grade are checked, then the subject screen sends the new class. */
@RunWith(RobolectricTestRunner.class)
public class CreateClassActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void nameAndGradeLeadToTheSubjectScreenWhichCreatesTheClass() throws Exception {
        Activity a = Robolectric.buildActivity(CreateClassActivity.class,
                CreateClassActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        View decor = a.getWindow().getDecorView();
        // With nothing filled in, the name check comes first; the grade error shows only once a
        // name is set.
        ClassFlow.exact(decor, "创建").performClick();
        assertEquals(a.getString(R.string.error_classname_required), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et)).setText("初一(2)班");
        ClassFlow.exact(decor, "创建").performClick();
        assertEquals(a.getString(R.string.error_gradedesc_required), ShadowToast.getTextOfLatestToast());

        // the grade panel: 高教 lists the university grades, 大二 is picked
        a.findViewById(R.id.tv_class_type).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) ClassFlow.exact(decor, "高教").getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) ClassFlow.exact(decor, "大二").getParent()).performClick();
        ClassFlow.exact(decor, "创建").performClick();
        // The chosen grade travels to the submit screen as the "gradedesc" extra instead of being
        // sent from this screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("大二", next.getStringExtra("gradedesc"));

        // The create reply is set before the submit screen exists; its classid is what the success
        // screen must show at the end.
        s.reply("service/classes/create", HomeworkFlow.ok("{\"classid\":\"987654\"}"));
        Activity sub = Robolectric.buildActivity(CreateClassSubmitActivity.class, next).setup().get();
        ClassFlow.exact(sub.getWindow().getDecorView(), sub.getString(R.string.complete)).performClick();
        // Completing with no subject is refused with a toast, and no create request is checked
        // until a subject is typed in.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        ((EditText) sub.findViewById(R.id.txt_subject_add)).setText("美术");
        sub.findViewById(R.id.txt_subject_add).requestFocus();
        HomeworkFlow.clickable();
        ClassFlow.exact(sub.getWindow().getDecorView(), sub.getString(R.string.complete)).performClick();
        // The posted body combines all three inputs: the name from the first screen, the grade
        // from the intent extra, and the subject from this screen.
        String body = ClassFlow.sent(s, "service/classes/create");
        assertTrue(body, body.contains("\"classname\":\"初一(2)班\"") && body.contains("\"gradedesc\":\"大二\"")
                && body.contains("\"subjectdesc\":\"美术\""));
        // the new class's number is shown on the success screen
        HomeworkFlow.waitUntil(() -> sub.isFinishing());
        Activity done = Robolectric.buildActivity(CreateSuccessActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        // Class number 987654 comes from the create reply's classid and appears in the success
        // screen's label.
        assertTrue(HomeworkFlow.findText(done.getWindow().getDecorView(), "班级号：987654") != null);
    }
}
