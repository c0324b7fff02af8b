/*
 * Maps DownLoadTask objects to rows of the DOWN_LOAD_TASK table for greenDAO. createTable and
 * dropTable handle the schema, and the two bindValues methods fill a statement's parameters from a
 * task before an insert or update. readKey and the readEntity methods turn cursor columns back
 * into a task. One column order holds in the Properties list, the CREATE TABLE text, the bind
 * indices (one higher) and the cursor offsets: id, key, name, url, path, md5, status, size,
 * liveid, videoid. A change to any of these places must be made to all of them.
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
 * DAO for table "DOWN_LOAD_TASK".
 */
public class DownLoadTaskDao extends AbstractDao<DownLoadTask, Long> {

    public static final String TABLENAME = "DOWN_LOAD_TASK";

    /**
     * Properties of entity DownLoadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position, which is also its cursor offset. The true
         * flag marks the primary key, which is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, int.class, "key", false, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Size = new Property(7, String.class, "size", false, "SIZE");
        public final static Property Liveid = new Property(8, int.class, "liveid", false, "LIVEID");
        public final static Property Videoid = new Property(9, String.class, "videoid", false, "VIDEOID");
    }


    public DownLoadTaskDao(DaoConfig config) {
        super(config);
    }

    public DownLoadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. The int fields get NOT
        // NULL because a Java int can't be null, while the String fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" INTEGER NOT NULL," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"URL\" TEXT," + // 3: url
                "\"PATH\" TEXT," + // 4: path
                "\"MD5\" TEXT," + // 5: md5
                "\"STATUS\" INTEGER NOT NULL," + // 6: status
                "\"SIZE\" TEXT," + // 7: size
                "\"LIVEID\" INTEGER NOT NULL," + // 8: liveid
                "\"VIDEOID\" TEXT );"); // 9: videoid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadTask entity) {
        // The statement is reused across entities and null fields are skipped below. Without this
        // clear, a task with a null name would keep the previous task's name; cleared parameters
        // bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind index is the column position plus one, so key (column 1) is parameter 2.
        // Example: a task with id null, key 7, name "a.mp4" and url null binds NULL, 7, "a.mp4"
        // and NULL to the first four parameters.
        stmt.bindLong(2, entity.getKey());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
        stmt.bindLong(7, entity.getStatus());

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
        stmt.bindLong(9, entity.getLiveid());

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(10, videoid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKey());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
        stmt.bindLong(7, entity.getStatus());

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
        stmt.bindLong(9, entity.getLiveid());

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(10, videoid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, and
        // later when its columns follow others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadTask readEntity(Cursor cursor, int offset) {
        // String columns are tested for NULL and give null. The int columns are read straight,
        // since NOT NULL keeps them filled.
        DownLoadTask entity = new DownLoadTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size
            cursor.getInt(offset + 8), // liveid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // videoid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadTask entity, int offset) {
        // Overwrites every field of an existing task from the cursor instead of building a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLiveid(cursor.getInt(offset + 8));
        entity.setVideoid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadTask entity, long rowId) {
        // rowId is what the insert returned. Storing it in the task lets later updates and deletes
        // of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadTask entity) {
        // A null entity gives a null key here rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadTask entity) {
        // This is true once the task has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that the entity has setters, so a row can be read into an existing
        // object.
        return true;
    }

}
