/*
 * Checks PlayRecordManager's store of play positions against a Robolectric SQLite database opened
 * through GreenDaoManager. The one test saves two positions for the same type id. It then rebuilds
 * both the DAO session and the manager singleton so that reads must come from the table. Finally
 * it reads positions back and counts rows with raw SQL. tearDown clears the singleton by
 * reflection, so the next getInstance builds a fresh manager.
 */
package net.ixrito.wkzjapp.manager.playrecord;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.lang.reflect.Field;

import net.ixrito.wkzjapp.basebean.db.PlayRecord;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where a live replay stopped, kept in the local database: saving again overwrites the one row of
 * that video, and an unknown video has no position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordManagerTest {

    @After
    public void tearDown() throws Exception {
        resetManager();
    }

    /**
     * Writes null into the static field named playRecordManager so the next getInstance call
     * creates a new manager; it throws NoSuchFieldException if that field is ever renamed.
     */
    private static void resetManager() throws Exception {
        Field field = PlayRecordManager.class.getDeclaredField("playRecordManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void savedPositionIsReadBackAndOverwrittenInPlace() throws Exception {
        // Initialises GreenDaoManager with the Robolectric application before any read or write
        // below touches the database.
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        PlayRecordManager manager = PlayRecordManager.getInstance();
        // Before anything is saved, the lookup for this type id returns the sentinel -1.
        assertEquals(-1, manager.getPlayTimeByTypeId("v7", "205"));

        manager.updatePlayTimeByTypeId(record(1500L));
        // Same type id as the first save, so the expected outcome is one row holding 4200, not two
        // rows.
        manager.updatePlayTimeByTypeId(record(4200L));
        // A new session and manager have an empty identity scope, so what they read comes from SQLite.
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        resetManager();
        manager = PlayRecordManager.getInstance();

        // 4200 shows the second save won; the next line's -1 for type 101 under the same type id
        // shows the lookup matches on both arguments.
        assertEquals(4200L, manager.getPlayTimeByTypeId("v7", "205"));
        assertEquals(-1, manager.getPlayTimeByTypeId("v7", "101"));
        Cursor cursor = GreenDaoManager.getInstance().getDaoSession().getDatabase().rawQuery(
                "SELECT COUNT(*), MAX(\"LIVECHAPTERID\") FROM \"PLAY_RECORD\" WHERE \"TYPEID\" = ?", new String[]{"v7"});
        cursor.moveToFirst();
        // A count of 1 shows the second save replaced the first row rather than adding one.
        assertEquals(1, cursor.getInt(0));
        // MAX over that single row is just its chapter id, so 3 shows the chapter id from record()
        // was kept through the overwrite.
        assertEquals(3, cursor.getInt(1));
        cursor.close();
    }

    /**
     * Builds a record for type 205, live 7, chapter 3 and type id v7; only the play time differs
     * between calls, so both saves target the same video.
     */
    private static PlayRecord record(long playtime) {
        PlayRecord record = new PlayRecord();
        record.setType("205");
        record.setLiveid(7);
        record.setLivechapterid(3);
        record.setTypeid("v7");
        record.setPlaytime(playtime);
        return record;
    }
}
