/*
 * Checks how TaskManager and DbManager keep the download list in the GreenDao database. setUp
 * binds GreenDaoManager to the test's application. tearDown nulls both static singletons so that
 * the next test builds them again.
 */
package net.ixrito.wkzjapp.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * States of the download list: a task added by a page waits (status 0) and is added once; a
 * finished one moves to the downloaded list (status 1); clearing the downloaded list keeps the
 * waiting tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private static final String URL_A = "http://files.example/a.mp4";
    private static final String URL_B = "http://files.example/b.mp4";

    @Before
    public void setUp() {
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Both fields are static (set with a null target), so without this the next test would
        // reuse managers that are tied to the previous test's application and database.
        reset(DbManager.class, "dbManager");
        reset(TaskManager.class, "taskManager");
    }

    @Test
    public void addedTaskWaitsOnceThenMovesToDownloaded() throws Exception {
        TaskManager manager = TaskManager.getInstance();
        assertNull(manager.isTaskAdded(URL_A));
        manager.addTask(URL_A, "第一课", "m1", false);
        // Adding URL_A a second time must not create a second task: two add calls for A and one
        // for B leave a count of 2, and both wait with status 0.
        manager.addTask(URL_A, "第一课", "m1", false);
        manager.addTask(URL_B, "第二课", "m2", false);

        DownLoadTask a = manager.isTaskAdded(URL_A);
        assertNotNull(a);
        assertEquals(0, a.getStatus());
        assertEquals(2, manager.getTaskCounts());
        assertEquals(2, DbManager.getInstance().queryAllNotDownLoad().size());

        // Marking A complete by its key moves it: one downloaded, one still waiting.
        DbManager.getInstance().updateCompleteBykey(a.getKey());

        assertEquals(1, manager.queryAllDownloaded().size());
        assertEquals(1, DbManager.getInstance().queryAllNotDownLoad().size());
        // deleteAll empties the downloaded list only; B, still waiting, remains.
        DbManager.getInstance().deleteAll();
        assertEquals(0, manager.queryAllDownloaded().size());
        assertEquals(URL_B, DbManager.getInstance().queryAllNotDownLoad().get(0).getUrl());
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
