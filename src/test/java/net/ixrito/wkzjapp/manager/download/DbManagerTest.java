package net.ixrito.wkzjapp.manager.download;

import static org.junit.Assert.assertEquals;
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
 * States of the download list kept in the local database: a new task waits (status 0), a finished
 * one moves to the downloaded list (status 1), and clearing the downloaded list keeps waiting tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private DbManager db;

    @Before
    public void setUp() {
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        db = DbManager.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        Field field = DbManager.class.getDeclaredField("dbManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void finishedTaskMovesToDownloadedAndOnlyItIsCleared() {
        db.insertATask(task(1, "http://files/a.mp4"));
        db.insertATask(task(2, "http://files/b.mp4"));
        assertEquals(2, db.queryAllNotDownLoad().size());

        db.updateCompleteBykey(2);
        db.updateCompleteBykey(99);

        assertEquals(1, db.queryAllNotDownLoad().size());
        assertEquals(1, db.queryAllNotDownLoad().get(0).getKey());
        assertEquals(1, db.queryAllDownLoad().size());
        assertEquals(Integer.valueOf(1), Integer.valueOf(db.queryByKey(2).getStatus()));

        db.deleteAll();

        assertEquals(0, db.queryAllDownLoad().size());
        assertEquals(1, db.queryAllNotDownLoad().size());
        assertNull(db.queryByKey(2));
    }

    private static DownLoadTask task(int key, String url) {
        DownLoadTask task = new DownLoadTask();
        task.setKey(key);
        task.setName("课" + key);
        task.setUrl(url);
        task.setPath("/sdcard/" + key + ".mp4");
        task.setMd5("m" + key);
        task.setStatus(0);
        task.setSize("0");
        task.setLiveid(0);
        task.setVideoid("");
        return task;
    }
}
