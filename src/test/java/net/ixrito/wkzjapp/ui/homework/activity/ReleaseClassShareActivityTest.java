/*
 * Runs the share screen against a BackendStub that answers the class list and the share request.
 * The tiny class to share is added to the application's global variable holder before the screen
 * is built, and the screen reads the picked items from that holder. Teardown destroys the holder,
 * so the pick does not leak into later tests.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the picked tiny classes to classes, as the share screen opens it: it needs a class, then
 * sends the picked tiny classes' ids and the classes' ids, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseClassShareActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // leave the debounced buttons clickable for the tests that follow
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    @Test
    public void sharesThePickedTinyClassToThePickedClass() throws Exception {
        // The class list reply must be in place before the screen starts, because the screen loads
        // the classes as it opens.
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"studentnum\":30}]"));
        s.reply("service/profile/addclassvideo", HomeworkFlow.ok("null"));
        // Only resid and title are set; resid 77 is the value the share body must carry.
        MyTinyClass tinyClass = new Gson().fromJson("{\"resid\":77,\"title\":\"分数的意义\"}", MyTinyClass.class);
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().add(100, 100, tinyClass);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseClassShareActivity.class)
                .putExtra("type", "assign_tiny_class");
        final ReleaseClassShareActivity activity = Robolectric.buildActivity(ReleaseClassShareActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The class row appears only after the simplelist reply has been handled.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(decor, "初二(3)班") != null;
            }
        });

        activity.findViewById(R.id.tv_release_resource).performClick();
        // With no class picked, the share click only shows this toast.
        assertEquals("请选择要共享的班级", ShadowToast.getTextOfLatestToast());

        ((View) HomeworkFlow.findText(decor, "初二(3)班").getParent()).performClick();
        // The class row, the name's parent, was just clicked; idling lets queued main-thread work
        // run before the second share click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_release_resource).performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        String body = s.requests("service/profile/addclassvideo").get(0).body;
        // Both ids go as arrays: the tiny class's resid 77 from the holder and the clsid 11 from
        // the class list reply.
        assertTrue(body, body.contains("\"resid\":[77]"));
        assertTrue(body, body.contains("\"clsid\":[11]"));
    }
}
