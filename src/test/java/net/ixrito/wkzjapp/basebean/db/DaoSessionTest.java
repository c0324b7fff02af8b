package net.ixrito.wkzjapp.basebean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import net.ixrito.wkzjapp.db.WKZJSQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The local database opened as GreenDaoManager opens it, on Robolectric's real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private DaoSession openSession() {
        WKZJSQLiteOpenHelper helper = new WKZJSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "wkzj-db-tea.db", null);
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void downloadTaskAndPlayRecordAreWrittenAndReadBack() {
        DaoSession session = openSession();
        DownLoadTask task = new DownLoadTask();
        task.setKey(42);
        task.setName("第一课");
        task.setUrl("http://files/v.mp4");
        task.setPath("/sdcard/v.mp4");
        task.setMd5("abc");
        task.setStatus(0);
        task.setSize("0");
        task.setLiveid(7);
        task.setVideoid("v7");
        session.getDownLoadTaskDao().insert(task);
        assertNotNull(task.getId());

        PlayRecord record = new PlayRecord();
        record.setType("205");
        record.setTypeid("v7");
        record.setLiveid(7);
        record.setLivechapterid(3);
        record.setPlaytime(4200L);
        session.getPlayRecordDao().insert(record);

        // A second session has an empty identity scope, so what it reads comes from SQLite.
        DaoSession fresh = openSession();
        DownLoadTaskDao taskDao = fresh.getDownLoadTaskDao();
        DownLoadTask read = taskDao.queryBuilder().where(DownLoadTaskDao.Properties.Key.eq(42)).build().unique();
        assertEquals("第一课", read.getName());
        assertEquals("/sdcard/v.mp4", read.getPath());
        assertEquals(7, read.getLiveid());
        assertEquals("v7", read.getVideoid());

        read.setStatus(1);
        taskDao.update(read);
        List<DownLoadTask> done = openSession().getDownLoadTaskDao().queryBuilder()
                .where(DownLoadTaskDao.Properties.Status.eq(1)).build().list();
        assertEquals(1, done.size());
        assertEquals("abc", done.get(0).getMd5());

        List<PlayRecord> records = fresh.getPlayRecordDao().queryBuilder()
                .where(PlayRecordDao.Properties.Typeid.eq("v7"), PlayRecordDao.Properties.Type.eq("205")).build().list();
        assertEquals(1, records.size());
        assertEquals(4200L, records.get(0).getPlaytime());
        assertEquals(3, records.get(0).getLivechapterid());

        Cursor cursor = fresh.getDatabase().rawQuery("SELECT \"PLAYTIME\" FROM \"PLAY_RECORD\" WHERE \"TYPEID\" = ?", new String[]{"v7"});
        assertTrue(cursor.moveToFirst());
        assertEquals(4200L, cursor.getLong(0));
        cursor.close();
    }
}
