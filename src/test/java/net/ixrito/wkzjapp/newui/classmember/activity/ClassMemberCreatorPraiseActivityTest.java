/*
 * Creates a praise rule through ClassMemberCreatorPraiseActivity against the backend stub. A
 * submit without an icon is refused with a toast. The icon is then picked in
 * ClassMemberSelectIconActivity, whose result is handed back by hand, and the rule is sent with
 * its name, its score, the icon, and the clsid, type and ruletype the screen was opened with.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowToast;

/** Creating a praise rule: the icon comes from the icon picker, the rule is sent with its score. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberCreatorPraiseActivityTest {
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
    public void aPraiseRuleIsSentWithThePickedIconAndScore() throws Exception {
        // The icon URL points at the stub itself, so the picker's grid loads from there; only its
        // star.png ending is checked later.
        String icon = s.url() + "icon/star.png";
        s.reply("service/classes/iconlist", HomeworkFlow.ok("[\"" + icon + "\"]"));
        s.reply("service/classes/createrule", HomeworkFlow.ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // clsid 8, type 1 and ruletype 20 given here are the values the createrule body must
        // carry.
        JumpManager.getInstance().toMemberCreatorToPraise(host, 8, 1, 20);
        Activity a = Robolectric.buildActivity(ClassMemberCreatorPraiseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.tv_btn_text).performClick();
        // No icon is picked yet, so the submit stops at this toast.
        assertEquals(a.getString(R.string.please_choose_praise_icon), ShadowToast.getTextOfLatestToast());

        HomeworkFlow.clickable();
        a.findViewById(R.id.rl_icon).performClick();
        // The icon row starts the picker for a result; its Intent is kept both to build the picker
        // and to pair the result with.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ClassMemberSelectIconActivity.class, pick).setup().get();
        View grid = picker.findViewById(R.id.xr);
        // Waits until the icon list has reached the grid and a row with its check box is laid out.
        HomeworkFlow.waitUntil(() -> ((android.support.v7.widget.RecyclerView) grid).findViewById(R.id.cb) != null);
        ((View) picker.findViewById(R.id.cb).getParent()).performClick();
        HomeworkFlow.clickable();
        // Tapping complete finishes the picker with the chosen icon.
        ClassFlow.exact(picker.getWindow().getDecorView(), picker.getString(R.string.complete)).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a result between activities built separately, so the picker's
        // result code and Intent are handed to the editor here.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) a.findViewById(R.id.et_intput_text)).setText("积极发言");
        ((RadioButton) a.findViewById(R.id.rb_three)).setChecked(true);
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_btn_text).performClick();
        String body = ClassFlow.sent(s, "service/classes/createrule");
        // rb_three gives score 3; the other fields come from the typed name, the picked icon and
        // the opening arguments.
        assertTrue(body, body.contains("\"rulename\":\"积极发言\"") && body.contains("\"score\":3") && body.contains("\"type\":1")
                && body.contains("\"clsid\":8") && body.contains("\"ruletype\":20") && body.contains("star.png"));
        // The screen closes after the createrule reply.
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
