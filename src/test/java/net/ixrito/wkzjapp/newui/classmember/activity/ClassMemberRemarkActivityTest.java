/*
 * Exercises the remark screen for a single student, reached from the students' tab jump and from
 * an answer author's jump, and follows a category switch that returns no rules. Each test queues a
 * rulelist reply, taps a rule row and reads the remark body the stub recorded. The first test then
 * goes on through the success dialog's undo, the organisation tab's rulelist request with ruletype
 * 20, that tab's add row and the link to the remark log. These steps share one activity, so each
 * relies on the state the one before it left.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.dialog.RemarkSucceedDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Remarking a student (as the students' tab opens it): a tapped rule is sent for that student. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberRemarkActivityTest {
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
    public void aTappedPraiseIsSentForTheStudent() throws Exception {
        // One rule, id 21 with score 2, answers the rule load made when the screen opens.
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":21,\"rulename\":\"积极发言\",\"score\":2}]"));
        s.reply("service/classes/remark", HomeworkFlow.ok("{\"logid\":[301]}"));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(3);
        ToRemarkData data = new ToRemarkData();
        data.setClsid(8);
        data.setTitle("点评张三");
        data.setOptype("1");
        // The single-id list [3] is expected back in the remark body as the userid array.
        data.setUserIdList(ids);
        data.setSourcetype("0");
        data.setUsername("张三");
        data.setUsertype("50");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassMemberRemark(host, data);
        Activity a = Robolectric.buildActivity(ClassMemberRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        ((View) ClassFlow.shows(decor, "积极发言").getParent()).performClick();
        String body = ClassFlow.sent(s, "service/classes/remark");
        assertTrue(body, body.contains("\"ruleid\":21") && body.contains("\"userid\":[3]") && body.contains("\"optype\":\"1\""));
        // The first rulelist request, made on open, asks for ruletype 10, the category shown
        // first.
        assertTrue(s.requests("service/classes/rulelist").get(0).body.contains("\"ruletype\":10"));
        // the success dialog names the student and the score, and can take the remark back
        s.reply("service/classes/revert", HomeworkFlow.ok("{}"));
        HomeworkFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RemarkSucceedDialog);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        // The rule's score of 2 is shown with a leading plus sign.
        assertEquals("+2", ((android.widget.TextView) done.findViewById(R.id.tv_remark_sore)).getText().toString());
        done.findViewById(R.id.tv_repeal).performClick();
        // The undo carries logid 301 from the remark reply, so it reverts exactly that remark.
        assertTrue(ClassFlow.sent(s, "service/classes/revert").contains("\"logid\":[301]"));
        // the organisation category asks for its own rules
        ((android.widget.RadioButton) a.findViewById(R.id.rb_tissue)).performClick();
        // The tab switch reloads the rules asynchronously, so the test polls the recorded requests
        // for ruletype 20 instead of checking once.
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/rulelist").toString().contains("\"ruletype\":20"));
        // its add row opens the creator's form for a praise of that category
        HomeworkFlow.clickable();
        View add = ClassFlow.exact(a.getWindow().getDecorView(), a.getString(R.string.add_remark));
        while (!(add.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            // Climbs to the RecyclerView's direct child, the row view that takes the click, since
            // the matched text is nested inside it.
            add = (View) add.getParent();
        }
        add.performClick();
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassMemberCreatorPraiseActivity.class.getName(), create.getComponent().getClassName());
        // The creator screen receives the active category 20 and type 1 as extras.
        assertEquals(20, create.getIntExtra("ruletype", 0));
        assertEquals(1, create.getIntExtra("type", 0));

        HomeworkFlow.clickable();
        // tv_look_expre must start ClassMemberCommentActivity as the next activity.
        a.findViewById(R.id.tv_look_expre).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassMemberCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRemarkFromAnAnswerNamesItsSource() throws Exception {
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":21,\"rulename\":\"积极发言\",\"score\":2}]"));
        s.reply("service/classes/remark", HomeworkFlow.ok("{\"logid\":[301]}"));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as an answer's author name in the question's detail opens it
        JumpManager.getInstance().toRemarkStu(host, 8, "点评张三", "50", "1", 0, ids, 0, 66, "2", "", "张三", "0", true, "数学", "", "");
        Activity a = Robolectric.buildActivity(ClassMemberRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((View) ClassFlow.shows(a.getWindow().getDecorView(), "积极发言").getParent()).performClick();
        String body = ClassFlow.sent(s, "service/classes/remark");
        // Source id 66 and source type "2" from the jump reach the body, and no groupid key is
        // sent for this single-student remark.
        assertTrue(body, body.contains("\"sourceid\":66") && body.contains("\"sourcetype\":\"2\"") && !body.contains("groupid"));
    }

    @Test
    public void aCategoryWithoutRulesListsNoneOfTheLastOne() throws Exception {
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":21,\"rulename\":\"积极发言\",\"score\":2}]"));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toRemarkStu(host, 8, "点评张三", "50", "1", 0, ids, 0, 0, "0", "", "张三", "0", true, "数学", "", "");
        Activity a = Robolectric.buildActivity(ClassMemberRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        ClassFlow.shows(decor, "积极发言");
        // The empty reply is set only after the first category's rule has shown, so it answers
        // just the request made by the tab switch.
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[]"));
        a.findViewById(R.id.rb_tissue).performClick();
        // the organisation category has no rules yet: only the add row is left
        HomeworkFlow.waitUntil(() -> {
            // Each poll advances the main looper by 20 ms so that posted UI updates run; the loop
            // ends once the first category's rule text is gone.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return HomeworkFlow.findText(decor, "积极发言") == null;
        });
        assertTrue(s.requests("service/classes/rulelist").toString().contains("\"ruletype\":20"));
    }
}
