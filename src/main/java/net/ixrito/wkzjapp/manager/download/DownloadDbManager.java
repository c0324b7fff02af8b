/*
 * Holds the same DownLoadTask queries and writes as DbManager, on the same DAO from
 * GreenDaoManager, plus a lookup by Liveid and Videoid together. Status 1 marks a task that
 * updateCompleteBykey has completed, and queryAllNotDownLoad returns status 0 rows. Lookups that
 * use unique() return null when no row matches, and updateCompleteBykey relies on that.
 */
package net.ixrito.wkzjapp.manager.download;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.basebean.db.DownLoadTaskDao;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

public class DownloadDbManager {
    private static DownloadDbManager downloadDbManager;
    private final DownLoadTaskDao downLoadTaskDao;

    public DownloadDbManager() {
        downLoadTaskDao = GreenDaoManager.getInstance().getDaoSession().getDownLoadTaskDao();
    }


    /**
     * Creates the instance on the first call under the class lock, so concurrent first calls get
     * the same instance.
     */
    public static synchronized DownloadDbManager getInstance() {
        if (downloadDbManager == null) {
            downloadDbManager = new DownloadDbManager();
        }
        return downloadDbManager;
    }


    /**
     * Returns status 0 rows in the order the database gives them, with no sort applied.
     */
    public List<DownLoadTask> queryAllNotDownLoad() {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Status.eq(0)).build().list();
    }

    public List<DownLoadTask> queryAllDownLoad() {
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
     * Reloads the row by key, so callers need only the key. A missing key is silently ignored.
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

    /**
     * Both where clauses must hold, so the row needs this Liveid and this Videoid. Returns null
     * when none matches.
     */
    public DownLoadTask queryLiveByTypeid(int liveid, String videoid) {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Liveid.eq(liveid)).where(DownLoadTaskDao.Properties.Videoid.eq(videoid)).build().unique();
    }

    public void update(DownLoadTask downLoadTask) {
        downLoadTaskDao.update(downLoadTask);
    }

    /**
     * Deletes the whole list in one transaction.
     */
    public void deleteAll(List<DownLoadTask> downLoadTasks) {
        downLoadTaskDao.deleteInTx(downLoadTasks);
    }

    public void deleteTask(DownLoadTask downLoadTask) {
        downLoadTaskDao.deleteInTx(downLoadTask);
    }
}
