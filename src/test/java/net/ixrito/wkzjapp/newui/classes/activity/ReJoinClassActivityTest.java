/*
 * Runs joining a class against the backend stub. The test searches by class number, checks that
 * the search request and the listed row match it, and taps join. That passes the class number to
 * the submit screen, which refuses to send without a subject. The reason typed into the dialog
 * goes into the join request with the subject, and after that the screen finishes with a success
 * toast.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining a class: the search lists classes, join opens the application, send posts it. */
@RunWith(RobolectricTestRunner.class)
public class ReJoinClassActivityTest {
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
    public void searchListsTheClassAndTheApplicationSendsSubjectAndReason() throws Exception {
        // Both replies are set up front: one for the search list and one for the later join.
        s.reply("service/classes/search", HomeworkFlow.ok("[{\"classid\":\"123456\",\"classname\":\"高一(5)班\",\"gradedesc\":\"高一\",\"username\":\"王老师\"}]"));
        s.reply("service/classes/join", HomeworkFlow.ok("{\"type\":\"20\"}"));
        Activity a = Robolectric.buildActivity(ReJoinClassActivity.class,
                ReJoinClassActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        View decor = a.getWindow().getDecorView();
        ((EditText) a.findViewById(R.id.et_search)).setText("123456");
        ClassFlow.exact(decor, "搜索").performClick();
        // The typed text is sent as the search keyword, unchanged.
        assertTrue(ClassFlow.sent(s, "service/classes/search").contains("\"keyword\":\"123456\""));
        // The row text joins the class number, the grade and the teacher's name from the search
        // reply.
        ClassFlow.shows(decor, "（123456) 高一 王老师");
        a.findViewById(R.id.class_join_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Only the class number is passed on to the submit screen; the join body below must repeat
        // it.
        assertEquals("123456", next.getStringExtra("classid"));

        Activity sub = Robolectric.buildActivity(JoinClassSubmitActivity.class, next).setup().get();
        View subDecor = sub.getWindow().getDecorView();
        ClassFlow.exact(subDecor, "发送").performClick();
        // Sending with no subject is refused with a toast before any dialog opens.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        ((EditText) sub.findViewById(R.id.txt_subject_add)).setText("物理");
        ClassFlow.exact(subDecor, "发送").performClick();
        // Once a subject is set, send opens a dialog for the reason instead of posting at once;
        // its confirm button posts the request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("任课老师");
        HomeworkFlow.clickable();
        dialog.findViewById(R.id.tv_ensure).performClick();
        String body = ClassFlow.sent(s, "service/classes/join");
        assertTrue(body, body.contains("\"classid\":\"123456\"") && body.contains("\"subjectdesc\":\"物理\"")
                && body.contains("\"auditinfo\":\"任课老师\""));
        // The success toast is checked only after the screen finishes, so the test waits for that
        // first.
        HomeworkFlow.waitUntil(() -> sub.isFinishing());
        assertEquals(sub.getString(R.string.class_join_success_hint), ShadowToast.getTextOfLatestToast());
    }
}
