/*
 * Maps PlayRecord objects to rows of the PLAY_RECORD table for greenDAO, in the same way
 * DownLoadTaskDao handles download tasks. The six columns keep one order, id, type, typeid,
 * liveid, livechapterid and playtime, across the Properties list, the CREATE TABLE text, the bind
 * parameters (position plus one) and the cursor offsets. All of these places must change together.
 * Inserting a record with a null id lets SQLite choose the id, which updateKeyAfterInsert then
 * writes back into the object.
 */
package net.ixrito.wkzjapp.basebean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PLAY_RECORD".
 */
public class PlayRecordDao extends AbstractDao<PlayRecord, Long> {

    public static final String TABLENAME = "PLAY_RECORD";

    /**
     * Properties of entity PlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 5 double as cursor offsets. The id lives in the column _id and is the
         * key, marked by true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Typeid = new Property(2, String.class, "typeid", false, "TYPEID");
        public final static Property Liveid = new Property(3, int.class, "liveid", false, "LIVEID");
        public final static Property Livechapterid = new Property(4, int.class, "livechapterid", false, "LIVECHAPTERID");
        public final static Property Playtime = new Property(5, long.class, "playtime", false, "PLAYTIME");
    }


    public PlayRecordDao(DaoConfig config) {
        super(config);
    }

    public PlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two strings may be NULL. liveid, livechapterid and playtime are NOT NULL
        // because they are Java primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TYPEID\" TEXT," + // 2: typeid
                "\"LIVEID\" INTEGER NOT NULL," + // 3: liveid
                "\"LIVECHAPTERID\" INTEGER NOT NULL," + // 4: livechapterid
                "\"PLAYTIME\" INTEGER NOT NULL );"); // 5: playtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayRecord entity) {
        // Clearing matters because a null type or typeid is not bound below. Without it, the
        // previous record's value would stay on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(3, typeid);
        }
        // The numbers are always bound. Example: a record with id null, type "x", typeid null,
        // liveid 0, livechapterid 0 and playtime 95000 binds NULL, "x", NULL, 0, 0 and 95000 to
        // parameters 1 to 6.
        stmt.bindLong(4, entity.getLiveid());
        stmt.bindLong(5, entity.getLivechapterid());
        stmt.bindLong(6, entity.getPlaytime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(3, typeid);
        }
        stmt.bindLong(4, entity.getLiveid());
        stmt.bindLong(5, entity.getLivechapterid());
        stmt.bindLong(6, entity.getPlaytime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayRecord readEntity(Cursor cursor, int offset) {
        // The strings give null on a NULL column. The numbers are read directly, with playtime
        // read through getLong so that values past the int range survive.
        PlayRecord entity = new PlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeid
            cursor.getInt(offset + 3), // liveid
            cursor.getInt(offset + 4), // livechapterid
            cursor.getLong(offset + 5) // playtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayRecord entity, int offset) {
        // Overwrites every field of the given record, so none of its earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLiveid(cursor.getInt(offset + 3));
        entity.setLivechapterid(cursor.getInt(offset + 4));
        entity.setPlaytime(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(PlayRecord entity, long rowId) {
        // The insert's row id goes back into the record so that later updates of the same object
        // find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayRecord entity) {
        // This is true once the record has been stored or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
