/*
 * Tests the class settings screen for its two kinds of user, set by the createflag passed to the
 * start helper. With "1" the class number is shown, a blank new name is refused, and a valid one
 * posts an edit carrying the class's other fields. With "1" the bottom button also dismisses the
 * class after a dialog confirm. A rename result returned to the screen is sent again when the
 * verify switch changes. With "0" the same button quits the class and the screen finishes.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing a class: its creator renames it (an empty name is refused) and may dismiss it; others exit it. */
@RunWith(RobolectricTestRunner.class)
public class EditClassActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Builds the class that each test starts from, with clsid 31, and opens the screen through
     * EditClassActivity.startAction. Only createflag differs between the tests.
     */
    private Activity start(String createflag) {
        SimpleClassInfo c = new SimpleClassInfo();
        c.setClsid(31);
        c.setClassid("654321");
        c.setClassname("初三(1)班");
        c.setGradedesc("九年级");
        c.setSubjectdesc("数学");
        c.setCreateflag(createflag);
        c.setValidflag("Y");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditClassActivity.startAction(host, c);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(EditClassActivity.class, intent).setup().get();
    }

    @Test
    public void theCreatorRenamesAndDismissesTheClass() throws Exception {
        s.reply("service/classes/edit", HomeworkFlow.ok("{}"));
        s.reply("service/classes/delete", HomeworkFlow.ok("{}"));
        // createflag "1" makes this user the creator, which the dismiss label on the bottom button
        // confirms later.
        Activity a = start("1");
        assertEquals("654321", ((TextView) a.findViewById(R.id.tv_cls_num)).getText().toString());
        a.findViewById(R.id.tv_cls_name).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(EditClassInfoActivity.class, next).setup().get();
        EditText et = (EditText) info.findViewById(R.id.et);
        assertEquals("初三(1)班", et.getText().toString());
        // A name made of one space is refused with the same toast as an empty name, so a blank
        // name never reaches the edit request.
        et.setText(" ");
        View save = ClassFlow.exact(info.getWindow().getDecorView(), info.getString(R.string.save));
        save.performClick();
        assertEquals(info.getString(R.string.error_classname_required), ShadowToast.getTextOfLatestToast());
        et.setText("初三(9)班");
        save.performClick();
        // The edit body must carry the new name together with clsid 31 and the unchanged grade, so
        // a rename resends the class's other fields.
        String body = ClassFlow.sent(s, "service/classes/edit");
        assertTrue(body, body.contains("\"classname\":\"初三(9)班\"") && body.contains("\"clsid\":31")
                && body.contains("\"gradedesc\":\"九年级\""));

        HomeworkFlow.clickable();
        TextView delete = (TextView) a.findViewById(R.id.tv_delete_class);
        // For the creator, the bottom button reads as dismiss; the member test uses the same
        // button to quit.
        assertEquals(a.getString(R.string.dismiss_class), delete.getText().toString());
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ClassFlow.sent(s, "service/classes/delete").contains("\"clsid\":31"));
    }

    @Test
    public void theVerifySwitchAfterARenameSendsTheNewName() throws Exception {
        s.reply("service/classes/edit", HomeworkFlow.ok("{}"));
        Activity a = start("1");
        a.findViewById(R.id.tv_cls_name).performClick();
        // Instead of building the info screen, its RESULT_OK is returned with a "classname" extra,
        // as a finished rename would send back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("classname", "初三(9)班"));
        ((SuperTextView) a.findViewById(R.id.sp_need_verfy)).setSwitchIsChecked(true);
        String body = ClassFlow.sent(s, "service/classes/edit");
        assertTrue(body, body.contains("\"classname\":\"初三(9)班\"") && body.contains("\"validflag\":\"1\""));
    }

    @Test
    public void aMemberExitsTheClass() throws Exception {
        s.reply("service/classes/quit", HomeworkFlow.ok("{}"));
        // createflag "0" makes the same button send a quit request for clsid 31, and the screen
        // finishes once the request has gone out.
        Activity a = start("0");
        a.findViewById(R.id.tv_delete_class).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ClassFlow.sent(s, "service/classes/quit").contains("\"clsid\":31"));
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
