/*
 * Drives ClassMemberCreatorRemarkActivity, opened through JumpManager with clsid 8 and type 2,
 * whose ViewPager holds ClassMemberImproveFragment pages. The tests check that the screen opens on
 * page 1 and that a confirmed delete sends the rule's id. They also check that another choice in
 * the type-2 page reloads it with the newer reply, and that ending the activity while a rulelist
 * or deleterule reply is still queued on the main thread neither throws nor shows a toast.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The creator's rule editor: it opens on the deductions, lists them for deleting, and a confirmed delete is sent. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberCreatorRemarkActivityTest {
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
    public void aConfirmedDeleteOfADeductionIsSent() throws Exception {
        // One rule, 41, for the list; the delete is answered with an empty success.
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":41,\"rulename\":\"上课说话\",\"score\":1}]"));
        s.reply("service/classes/deleterule", HomeworkFlow.ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toMemberCreatorToRemark(host, 8, 2);
        Activity a = Robolectric.buildActivity(ClassMemberCreatorRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Opened with type 2, the pager starts on page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        View decor = a.getWindow().getDecorView();
        View row = (View) ClassFlow.shows(decor, "上课说话").getParent();
        // Waits until a rulelist request with type 2 has been sent, so the page asking for those
        // rules has loaded before its row is used.
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/rulelist").toString().contains("\"type\":2"));
        // The row's select icon opens a MaterialDialog asking to confirm; its positive button
        // sends the delete.
        row.findViewById(R.id.iv_select).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String body = ClassFlow.sent(s, "service/classes/deleterule");
        // The body carries the ruleid of the tapped row.
        assertTrue(body, body.contains("\"ruleid\":41"));
    }

    @Test
    public void anotherRuleTypeShowsItsOwnRules() throws Exception {
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":41,\"rulename\":\"上课说话\",\"score\":1}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toMemberCreatorToRemark(host, 8, 2);
        FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(ClassMemberCreatorRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Several improve pages exist at once; the one whose tag_remark_bean argument has type 2
        // is picked, so the texts are searched in that page alone.
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassMemberImproveFragment && ((ToRemarkData) f.getArguments().getParcelable("tag_remark_bean")).getType() == 2) {
                page = f.getView();
            }
        }
        ClassFlow.shows(page, "上课说话");
        // The reply is replaced before the tap, so the reload started by rb_tissue receives only
        // rule 42.
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":42,\"rulename\":\"迟到\",\"score\":2}]"));
        page.findViewById(R.id.rb_tissue).performClick();
        ClassFlow.shows(page, "迟到");
        // The earlier rule is gone, so the page replaced its rows rather than adding to them.
        assertNull(HomeworkFlow.findText(page, "上课说话"));
    }

    @Test
    public void leavingWhileTheRulesReloadDoesNotCrash() throws Exception {
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":41,\"rulename\":\"上课说话\",\"score\":1}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toMemberCreatorToRemark(host, 8, 2);
        ActivityController<ClassMemberCreatorRemarkActivity> c = Robolectric.buildActivity(ClassMemberCreatorRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ClassFlow.shows(c.get().getWindow().getDecorView(), "上课说话");
        // The request count before the refresh, so the loop below can tell when the refresh's own
        // request has been recorded.
        int before = s.requests("service/classes/rulelist").size();
        // Every improve page is refreshed, so each has a reply in flight.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassMemberImproveFragment) {
                ((ClassMemberImproveFragment) f).onRefresh();
            }
        }
        for (int i = 0; i < 250 && s.requests("service/classes/rulelist").size() == before; i++) {
            Thread.sleep(20); // no idling: the reply must not reach the page yet
        }
        Thread.sleep(500); // the reply is back and waits on the main thread
        // The lifecycle ends with the replies still queued, and crashesOf must collect nothing.
        List<Throwable> crashes = HomeworkFlow.crashesOf(() -> c.pause().stop().destroy());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void leavingWhileADeleteIsSentShowsNoError() throws Exception {
        s.reply("service/classes/rulelist", HomeworkFlow.ok("[{\"ruleid\":41,\"rulename\":\"上课说话\",\"score\":1}]"));
        s.reply("service/classes/deleterule", HomeworkFlow.ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toMemberCreatorToRemark(host, 8, 2);
        ActivityController<ClassMemberCreatorRemarkActivity> c = Robolectric.buildActivity(ClassMemberCreatorRemarkActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        View row = (View) ClassFlow.shows(c.get().getWindow().getDecorView(), "上课说话").getParent();
        // Taps the select icon and confirms, as in the first test, to start the delete.
        row.findViewById(R.id.iv_select).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Polls at most 250 × 20 ms = 5 s for the delete request to be recorded.
        for (int i = 0; i < 250 && s.requests("service/classes/deleterule").isEmpty(); i++) {
            Thread.sleep(20); // no idling: the reply must not reach the page yet
        }
        Thread.sleep(500); // the reply is back and waits on the main thread
        // Ends the lifecycle first, then idles the main looper so the queued reply is delivered
        // only after the activity is destroyed.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // the late reply is dropped; it once ended in a toast of the detached page's error
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
