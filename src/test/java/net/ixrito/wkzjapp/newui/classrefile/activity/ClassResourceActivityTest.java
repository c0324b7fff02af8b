/*
 * Exercises the class files screen and the new-folder form, each opened through its JumpManager
 * route from a plain host activity so the intent extras are the ones the app would pass. The first
 * test checks that one stubbed classresources reply fills in both folders and resources. The
 * second checks the empty-name guard and then the createfolder request built from the route's
 * arguments. Replies are registered on the stub before a screen is built, since the list is asked
 * for during setup.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A class's files: the route opens the top folder, which lists its sub-folders and resources. */
@RunWith(RobolectricTestRunner.class)
public class ClassResourceActivityTest {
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
    public void theTopFolderListsFoldersAndResources() throws Exception {
        s.reply("service/classes/classresources", HomeworkFlow.page("{\"folder\":[{\"folderid\":4,\"foldername\":\"复习资料\",\"itemnum\":2,"
                + "\"addtime\":\"2026-12-01 08:00:00\",\"children\":[]}],\"resource\":[{\"resid\":70,\"title\":\"课件一\",\"extension\":\"ppt\",\"username\":\"王老师\","
                + "\"visitnum\":3,\"createtime\":\"2026-12-02 09:00:00\"}]}", 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Class 12 with two zero arguments; the posted body echoes clsid 12 and start 0.
        JumpManager.getInstance().toClassRescource(host, 12, 0, 0, "班级资源", "1");
        Activity a = Robolectric.buildActivity(ClassResourceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        ClassFlow.shows(decor, "复习资料");
        ClassFlow.shows(decor, "课件一");
        String body = ClassFlow.sent(s, "service/classes/classresources");
        assertTrue(body, body.contains("\"clsid\":12") && body.contains("\"start\":0"));
    }

    @Test
    public void aNewFolderNeedsAName() throws Exception {
        s.reply("service/classes/createfolder", HomeworkFlow.ok("{\"folderid\":9,\"foldername\":\"期末\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Class 12, parent folder 4 and type "10" become clsid, parentid and type in the
        // createfolder body.
        JumpManager.getInstance().toCreateClassFileFolder(host, "新建文件夹", "请输入文件夹名称", 12, 4, "10");
        Activity a = Robolectric.buildActivity(CreateClassFileFolderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View ensure = ClassFlow.exact(a.getWindow().getDecorView(), "确定");
        // With the name field still empty, the tap raises the hint text passed to the route as a
        // toast.
        ensure.performClick();
        org.junit.Assert.assertEquals("请输入文件夹名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) a.findViewById(net.ixrito.wkzjapp.R.id.et_search)).setText("期末");
        ensure.performClick();
        String body = ClassFlow.sent(s, "service/classes/createfolder");
        assertTrue(body, body.contains("\"foldername\":\"期末\"") && body.contains("\"parentid\":4")
                && body.contains("\"clsid\":12") && body.contains("\"type\":\"10\""));
        // The screen finishes once the reply is handled asynchronously, so the test polls instead
        // of checking once.
        HomeworkFlow.waitUntil(() -> a.isFinishing());
    }
}
