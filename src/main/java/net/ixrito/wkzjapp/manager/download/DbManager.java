/*
 * Reads and writes DownLoadTask rows through the greenDAO DAO taken from GreenDaoManager's
 * session. Queries filter on the Status, Key or Md5 column. Status 1 is the value
 * updateCompleteBykey writes, and status 0 rows are the ones queryAllNotDownLoad returns. Lookups
 * by Key or Md5 return a single row, or null when none match.
 */
package net.ixrito.wkzjapp.manager.download;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.basebean.db.DownLoadTaskDao;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

public class DbManager {
    private static DbManager dbManager;
    private final DownLoadTaskDao downLoadTaskDao;

    /**
     * The DAO is fetched once here and reused by every method.
     */
    public DbManager() {

        downLoadTaskDao = GreenDaoManager.getInstance().getDaoSession().getDownLoadTaskDao();
    }


    public static synchronized DbManager getInstance() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }


    public List<DownLoadTask> queryAllNotDownLoad() {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Status.eq(0)).build().list();
    }

    public List<DownLoadTask> queryAllDownLoad() {
        // Results come newest first, ordered by Id descending.
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Status.eq(1))
                .orderDesc(DownLoadTaskDao.Properties.Id).build().list();
    }

    public void insertATask(DownLoadTask downLoadTask) {
        downLoadTaskDao.insert(downLoadTask);
    }

    public void deleteATask(DownLoadTask downLoadTask) {
        downLoadTaskDao.delete(downLoadTask);
    }

    public DownLoadTask queryByKey(int key) {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Key.eq(key)).build().unique();
    }

    /**
     * Does nothing when no row has this key. Otherwise it sets status 1 and writes the whole row
     * back.
     */
    public void updateCompleteBykey(int key) {
        DownLoadTask downLoadTask = downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Key.eq(key)).build().unique();
        if (downLoadTask != null) {
            downLoadTask.setStatus(1);
            downLoadTaskDao.update(downLoadTask);
        }
    }

    public DownLoadTask queryByMD5(String md5) {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Md5.eq(md5)).build().unique();
    }

    public void update(DownLoadTask downLoadTask) {
        downLoadTaskDao.update(downLoadTask);
    }


    public void deleteAll(List<DownLoadTask> downLoadTasks) {
        downLoadTaskDao.deleteInTx(downLoadTasks);
    }

    /**
     * Removes only the status 1 rows listed by queryAllDownLoad, so status 0 rows stay.
     */
    public void deleteAll() {
        List<DownLoadTask> downLoadTasks = queryAllDownLoad();
        deleteAll(downLoadTasks);
    }

    /**
     * Deletes the single task inside a transaction, while deleteATask deletes it directly.
     */
    public void deleteTask(DownLoadTask downLoadTask) {
        downLoadTaskDao.deleteInTx(downLoadTask);
    }
}
