/*
 * Opens a member's detail and removes that member from the class. The remark passed to the jump
 * must show, and the remove button must be visible for these arguments. Confirming the dialog must
 * send kickmember with the class id and member id, after which the screen closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member's detail: the class creator sees the student's remark and removes the member from the class. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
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
    public void theCreatorRemovesAMember() throws Exception {
        s.reply("service/classes/kickmember", HomeworkFlow.ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Beside user id 98765, the jump gets class id 31, member id 502 and the remark text; the
        // kick check below expects memid 502, not the user id.
        JumpManager.getInstance().toUserDetail(host, 98765, "", "李明", "1", 31, 502, 0, "50", "数学", "课代表");
        Activity a = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("课代表", ((TextView) a.findViewById(R.id.txt_remark)).getText().toString());
        View submit = a.findViewById(R.id.tv_submit);
        // tv_submit must be visible for this set of jump arguments, or the removal could not be
        // started.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String body = ClassFlow.sent(s, "service/classes/kickmember");
        assertTrue(body, body.contains("\"clsid\":31") && body.contains("\"memid\":502"));
        // The screen finishes only once the kick reply arrives, so the test polls for it.
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
