/*
 * Stores one download task through TaskManager, opens the downloads screen, and checks that its
 * ListView has one row whose name is the stored title. After each test, the downloader's service
 * is unbound and the static taskManager and dbManager fields are cleared by reflection.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.download.DownloadServiceHost;
import net.ixrito.wkzjapp.manager.download.TaskManager;

import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Field;

import net.ixrito.wkzjapp.manager.download.DbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDownLoadActivityTest {

    @After
    public void tearDown() throws Exception {
        // the downloader, TaskManager and DbManager are singletons that outlive the test's app
        FileDownloader.getImpl().unBindService();
        // Each class's static instance field is set to null, so no instance carries over into the
        // next test.
        for (Class<?> type : new Class<?>[]{TaskManager.class, DbManager.class}) {
            Field field = type.getDeclaredField(type == TaskManager.class ? "taskManager" : "dbManager");
            field.setAccessible(true);
            // null is passed as the target because both fields are static.
            field.set(null, null);
        }
    }

    @Test
    public void aStoredDownloadIsListedOnTheDownloadsScreen() {
        DownloadServiceHost.provide();
        // Stored before the screen starts, so the list has the task on its first load.
        TaskManager.getInstance().insertToDb("http://files.example/c.mp4",
                RuntimeEnvironment.getApplication().getCacheDir() + "/c.mp4", "第三课", "m3", 0, "");

        // as JumpManager opens it from the mine screen
        MyDownLoadActivity activity = Robolectric.buildActivity(MyDownLoadActivity.class,
                MyDownLoadActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idling the main looper runs any work the screen posted, such as loading its list.
        shadowOf(Looper.getMainLooper()).idle();

        ListView lv = activity.findViewById(R.id.lv);
        // Exactly the one stored task is listed.
        assertEquals(1, lv.getAdapter().getCount());
        // The ListView is measured and laid out by hand in a 480 by 800 box, so getChildAt(0)
        // returns a real row view.
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 800);
        TextView name = lv.getChildAt(0).findViewById(R.id.task_name_tv);
        assertEquals("第三课", name.getText().toString());
    }
}
