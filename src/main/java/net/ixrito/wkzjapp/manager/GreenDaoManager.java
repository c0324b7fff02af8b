/*
 * Keeps one greenDAO DaoSession for the app's database file. init must run before getDaoSession,
 * which otherwise returns null. init opens a writable database on the calling thread, and calling
 * it again replaces the session.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import net.ixrito.wkzjapp.basebean.db.DaoMaster;
import net.ixrito.wkzjapp.basebean.db.DaoSession;
import net.ixrito.wkzjapp.db.WKZJSQLiteOpenHelper;

public class GreenDaoManager {
    private static GreenDaoManager greenDaoManager;
    private static String DB_NAME = "wkzj-db-tea.db";

    public static synchronized GreenDaoManager getInstance() {
        if (null == greenDaoManager) {
            greenDaoManager = new GreenDaoManager();
        }
        return greenDaoManager;
    }

    private DaoSession daoSession;

    public void init(Context context) {
        WKZJSQLiteOpenHelper helper = new WKZJSQLiteOpenHelper(context, DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
