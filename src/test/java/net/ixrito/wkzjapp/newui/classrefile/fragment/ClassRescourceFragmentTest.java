/*
 * Drives the class files list hosted by ClassResourceActivity, opened through the class screen's
 * JumpManager route with a login user installed. Rows are SwipeMenuView containers, so the row
 * helper climbs from a title to its row before reaching the option, delete, click and checkbox
 * views. One test follows a folder's option button into the rename screen and deletes a single
 * resource through the confirmation dialog. The other two enter edit mode with 课件一 ticked. They
 * then either force a rebind to prove the ticks survive it, or delete the ticked items and wait
 * for the reloaded list.
 */
package net.ixrito.wkzjapp.newui.classrefile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrefile.activity.ClassResourceActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.EditClassFileFolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The class files page (in the class files screen): a folder opens its renaming; a resource is deleted after the warning; ticked resources stay ticked. */
@RunWith(RobolectricTestRunner.class)
public class ClassRescourceFragmentTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Walks up the parents to the SwipeMenuView; the text must sit inside one, because the loop
     * has no other stop.
     */
    private static View row(View text) {
        while (!(text instanceof net.ixrito.wkzjapp.widegt.SwipeMenuView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    /** class 12's files, opened as the class screen opens them, with deletes answered */
    private Activity open() {
        // Registering the delete reply here covers both the row delete and the batch delete used
        // by the tests.
        s.reply("service/classes/deleteclassresource", HomeworkFlow.ok("null"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassRescource(host, 12, 0, 0, "班级资源", "1");
        return Robolectric.buildActivity(ClassResourceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** class 12's files holding 课件一 and 课件二, in edit mode with 课件一 ticked */
    private Activity editingWithTheFirstOfTwoTicked() throws Exception {
        s.reply("service/classes/classresources", HomeworkFlow.page("{\"folder\":[],\"resource\":["
                + "{\"resid\":70,\"cresid\":170,\"title\":\"课件一\",\"extension\":\"ppt\",\"username\":\"王老师\",\"visitnum\":3,\"createtime\":\"2026-12-02 09:00:00\"},"
                + "{\"resid\":71,\"cresid\":171,\"title\":\"课件二\",\"extension\":\"doc\",\"username\":\"王老师\",\"visitnum\":1,\"createtime\":\"2026-12-03 09:00:00\"}]}", 2));
        Activity a = open();
        View decor = a.getWindow().getDecorView();
        // ClassFlow.shows on the second title confirms both rows are on screen before edit mode is
        // switched on.
        ClassFlow.shows(decor, "课件二");
        // iv_edit turns on edit mode, in which a tap on a row's click_view ticks that row.
        a.findViewById(R.id.iv_edit).performClick();
        row(ClassFlow.shows(decor, "课件一")).findViewById(R.id.click_view).performClick();
        return a;
    }

    @Test
    public void renamesAFolderAndDeletesAResource() throws Exception {
        s.reply("service/classes/classresources", HomeworkFlow.page("{\"folder\":[{\"folderid\":4,\"foldername\":\"复习资料\",\"itemnum\":2,"
                + "\"addtime\":\"2026-12-01 08:00:00\",\"children\":[]}],\"resource\":[{\"resid\":70,\"cresid\":170,\"title\":\"课件一\",\"extension\":\"ppt\","
                + "\"username\":\"王老师\",\"visitnum\":3,\"createtime\":\"2026-12-02 09:00:00\"}]}", 2));
        Activity a = open();
        View decor = a.getWindow().getDecorView();
        row(ClassFlow.shows(decor, "复习资料")).findViewById(R.id.bt_option).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditClassFileFolderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("folderid", 0));
        assertEquals(12, edit.getIntExtra("tag_clsid", 0));
        assertEquals("复习资料", edit.getStringExtra("name"));

        // The row's swipe-menu delete posts only after the dialog's positive button is pressed.
        row(ClassFlow.shows(decor, "课件一")).findViewById(R.id.bt_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String body = ClassFlow.sent(s, "service/classes/deleteclassresource");
        // The single delete sends the row's cresid, 170, rather than its resid, 70.
        assertTrue(body, body.contains("170") && body.contains("\"clsid\":12"));
    }

    @Test
    public void tickedResourcesStayTickedWhenTheListIsBoundAgain() throws Exception {
        Activity a = editingWithTheFirstOfTwoTicked();
        View decor = a.getWindow().getDecorView();
        row(ClassFlow.shows(decor, "课件二")).findViewById(R.id.click_view).performClick();

        RecyclerView xr = (RecyclerView) a.findViewById(R.id.xr);
        // Marking the data as changed and then forcing a measure and layout rebinds every row at
        // once, so the checks below see freshly bound views rather than the ones that were tapped.
        xr.getAdapter().notifyDataSetChanged();
        xr.measure(View.MeasureSpec.makeMeasureSpec(xr.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(xr.getHeight(), View.MeasureSpec.EXACTLY));
        xr.layout(xr.getLeft(), xr.getTop(), xr.getRight(), xr.getBottom());
        for (String title : new String[]{"课件一", "课件二"}) {
            CheckBox cb = (CheckBox) row(ClassFlow.shows(decor, title)).findViewById(R.id.cb);
            // Both boxes must be visible and ticked after the rebind, which holds only if binding
            // restores each row's tick.
            assertTrue(title, cb.isShown() && cb.isChecked());
        }

        a.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String body = ClassFlow.sent(s, "service/classes/deleteclassresource");
        // The batch delete sends resids 70 and 71, unlike the single delete, which sends a cresid.
        assertTrue(body, body.contains("\"resid\":[70,71]") && body.contains("\"clsid\":12"));
    }

    @Test
    public void aResourceDeletedFromTheTickedOnesIsGoneAfterwards() throws Exception {
        Activity a = editingWithTheFirstOfTwoTicked();
        View decor = a.getWindow().getDecorView();
        // the server no longer has 课件一 once it is deleted
        s.reply("service/classes/classresources", HomeworkFlow.page("{\"folder\":[],\"resource\":["
                + "{\"resid\":71,\"cresid\":171,\"title\":\"课件二\",\"extension\":\"doc\",\"username\":\"王老师\",\"visitnum\":1,\"createtime\":\"2026-12-03 09:00:00\"}]}", 1));
        // Counting the list requests first lets the wait below tell a fresh reload apart from the
        // initial load.
        int asked = s.requests("service/classes/classresources").size();
        a.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/classresources").size() > asked);
        // After the reload lands, 课件一 must disappear while 课件二 stays.
        HomeworkFlow.waitUntil(() -> HomeworkFlow.findText(decor, "课件一") == null);
        ClassFlow.shows(decor, "课件二");
    }
}
