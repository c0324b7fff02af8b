/*
 * Drives the group-editing screen against a stub backend, opening it through the same jump the
 * group detail uses. The canned group detail lists one member of group 7 and one of group 3, and a
 * tap on the second adds them. The save is tried first with an empty name, which must only raise
 * the name prompt as a toast. It is then tried with a new name, whose editgroup request must carry
 * group id 7 and both user ids.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Editing a group (from its detail's edit entry): a ticked member of another group joins it on save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassMemberEditGroupActivityTest {
    /**
     * Started fresh before each test and stopped after it, so canned replies and recorded requests
     * never carry over between tests.
     */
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
    public void aTickedMemberJoinsTheGroupOnSave() throws Exception {
        s.reply("service/classes/groupdetail", HomeworkFlow.page("[{\"userid\":1,\"username\":\"李明\",\"groupid\":7,\"groupname\":\"一组\"},"
                + "{\"userid\":5,\"username\":\"赵雷\",\"groupid\":3,\"groupname\":\"二组\"}]", 2));
        s.reply("service/classes/editgroup", HomeworkFlow.ok("null"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host activity only launches the screen; its next started intent is what the screen
        // under test is built from, so this jump must run first.
        JumpManager.getInstance().toMemberGroupToDetail(host, 31, 7, "一组", s.url() + "logo.png");
        Activity a = Robolectric.buildActivity(ClassMemberEditGroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        View other = ClassFlow.shows(decor, "赵雷");
        // The name's text view is not the row itself; walking up to the RecyclerView's direct
        // child reaches the row view that takes the tick.
        while (!(other.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            other = (View) other.getParent();
        }
        // The other member's group name is shown, so rows of other groups are listed along with
        // their group.
        assertNotNull(ClassFlow.exact(decor, "二组"));
        other.performClick();
        EditText name = (EditText) a.findViewById(R.id.et_name);
        name.setText("");
        a.findViewById(R.id.tv_modify_group).performClick();
        // An empty name is rejected by the save button with this toast; only the toast is checked
        // for this first attempt.
        assertEquals(a.getString(R.string.please_input_group_name), ShadowToast.getTextOfLatestToast());

        name.setText("先锋组");
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_modify_group).performClick();
        String body = ClassFlow.sent(s, "service/classes/editgroup");
        // The id list holds user 1, already in group 7, followed by the ticked user 5.
        assertTrue(body, body.contains("\"groupname\":\"先锋组\"") && body.contains("\"groupid\":7") && body.contains("[1,5]"));
        // The screen closes only after the editgroup reply, so the test polls instead of asserting
        // at once.
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
