/*
 * Opens the micro lesson screen through the class list's JumpManager route, walks a lesson row and
 * a folder row, then drives the rename screen the folder row opens. Rows are SwipeMenuView
 * containers, so the row helper climbs from a title text to its row before looking up the row's
 * buttons. The classvideos and editfolder replies are registered first: the list is requested
 * during setup, and the rename is posted later from the second screen. A login user is installed
 * in setUp, before any screen is built.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A class's micro lessons: folders and lessons are listed; a folder is renamed (a name is needed) and a lesson opens its move. */
@RunWith(RobolectricTestRunner.class)
public class ClassTinyClassActivityTest {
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
     * Walks up the parents until it reaches a SwipeMenuView; the text must sit inside one, because
     * the loop has no other stop.
     */
    private static View row(View text) {
        while (!(text instanceof net.ixrito.wkzjapp.widegt.SwipeMenuView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void listsFoldersAndLessonsAndRenamesAFolder() throws Exception {
        s.reply("service/classes/classvideos", HomeworkFlow.page("{\"folder\":[{\"folderid\":4,\"foldername\":\"复习微课\",\"itemnum\":2,"
                + "\"addtime\":\"2026-12-01 08:00:00\",\"children\":[]}],\"videos\":[{\"resid\":70,\"title\":\"勾股定理\",\"username\":\"王老师\","
                + "\"visitnum\":3,\"createtime\":\"2026-12-02 09:00:00\"}]}", 2));
        s.reply("service/classes/editfolder", HomeworkFlow.ok("null"));
        // the route of the class list's micro lesson entry
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassTinyClass(host, 12, 0, 0, "班级微课", "1", false);
        Activity a = Robolectric.buildActivity(ClassTinyClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        String body = ClassFlow.sent(s, "service/classes/classvideos");
        // The route's zero arguments open the top level, so the request names folderid 0 alongside
        // class 12.
        assertTrue(body, body.contains("\"clsid\":12") && body.contains("\"folderid\":0"));
        View lesson = row(ClassFlow.shows(decor, "勾股定理"));
        // The lesson's sub line joins username and visitnum with " | ".
        assertNotNull(HomeworkFlow.findText(decor, "王老师 | 3"));
        lesson.findViewById(R.id.bt_option).performClick();
        Intent move = shadowOf(a).getNextStartedActivity();
        assertEquals(MoveClassFileActivity.class.getName(), move.getComponent().getClassName());
        // The move screen receives the lesson's resid, 70, as its item id.
        assertEquals(70, move.getIntExtra("tag_item_id", 0));

        row(HomeworkFlow.findText(decor, "复习微课")).findViewById(R.id.bt_option).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditClassFileFolderActivity.class.getName(), edit.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(EditClassFileFolderActivity.class, edit).setup().get();
        EditText name = (EditText) e.findViewById(R.id.et_search);
        // The rename screen starts with the folder's current name, passed to it through the
        // intent.
        assertEquals("复习微课", name.getText().toString());
        name.setText("");
        View ensure = ClassFlow.exact(e.getWindow().getDecorView(), "确定");
        ensure.performClick();
        // Clearing the name and confirming raises the same prompt as the create form.
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
        name.setText("期末复习");
        HomeworkFlow.clickable();
        ensure.performClick();
        String sent = ClassFlow.sent(s, "service/classes/editfolder");
        assertTrue(sent, sent.contains("\"foldername\":\"期末复习\"") && sent.contains("\"folderid\":4") && sent.contains("\"clsid\":12"));
        // Finishing happens after the editfolder reply is handled asynchronously, so the test
        // polls for it.
        HomeworkFlow.waitUntil(e::isFinishing);
    }
}
