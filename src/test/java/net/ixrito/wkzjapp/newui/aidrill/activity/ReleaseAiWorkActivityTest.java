/*
 * Drives the AI drill release screen, started with the picked section ids in the "tag_list" extra
 * as the posting screen hands them on. The class list loads from simplelist. The release button
 * refuses until a class is picked, and after that the create request must carry the sections, the
 * class and default values for the name and the deadline.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Releasing the picked AI drill sections, as the posting screen hands them on: it needs a class,
 * then sends the sections, the class, the default name and the default deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseAiWorkActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // leave the debounced buttons clickable for the tests that follow
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void releasesThePickedSectionsToTheClass() throws Exception {
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"studentnum\":30}]"));
        s.reply("service/AIHomework/create", HomeworkFlow.ok("\"ai1\""));

        // The section ids 11 and 12 overlap with class id 11, so the body checks tell them apart
        // by their keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseAiWorkActivity.class)
                .putIntegerArrayListExtra("tag_list", new ArrayList<Integer>(Arrays.asList(11, 12)));
        final ReleaseAiWorkActivity activity = Robolectric.buildActivity(ReleaseAiWorkActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(decor, "初二(3)班") != null;
            }
        });

        // No class is picked yet, so this tap only shows the toast.
        activity.findViewById(R.id.class_float_btn).performClick();
        assertEquals("请选择要发布的班级", ShadowToast.getTextOfLatestToast());

        ((View) HomeworkFlow.findText(decor, "初二(3)班").getParent()).performClick();
        // Lets the debounced release button take clicks again before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.class_float_btn).performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/AIHomework/create").isEmpty();
            }
        });

        String body = s.requests("service/AIHomework/create").get(0).body;
        assertTrue(body, body.contains("\"ctntid\":[11,12]"));
        assertTrue(body, body.contains("\"clsid\":[11]"));
        // The default name and deadline are not fixed values, so only their shape is checked: some
        // value ends in "作业" and endtime begins with "2".
        assertTrue(body, body.contains("作业\""));
        assertTrue(body, body.contains("\"endtime\":\"2"));
    }
}
