package net.ixrito.wkzjapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.ixrito.wkzjapp.basebean.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's local database (download tasks and play records). The tables only hold data that
 * can be fetched again, so a schema upgrade drops and recreates them.
 */
public class WKZJSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public WKZJSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
