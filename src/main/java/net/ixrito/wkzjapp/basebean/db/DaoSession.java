/*
 * Binds the greenDAO DAOs for DownLoadTask and PlayRecord to one database session. The constructor
 * clones each config from the shared map, gives it an identity scope of the requested type, builds
 * the DAO and registers it under its entity class.
 */
package net.ixrito.wkzjapp.basebean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadTaskDaoConfig;
    private final DaoConfig playRecordDaoConfig;

    private final DownLoadTaskDao downLoadTaskDao;
    private final PlayRecordDao playRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map's config and from
        // other sessions.
        downLoadTaskDaoConfig = daoConfigMap.get(DownLoadTaskDao.class).clone();
        downLoadTaskDaoConfig.initIdentityScope(type);

        playRecordDaoConfig = daoConfigMap.get(PlayRecordDao.class).clone();
        playRecordDaoConfig.initIdentityScope(type);

        downLoadTaskDao = new DownLoadTaskDao(downLoadTaskDaoConfig, this);
        playRecordDao = new PlayRecordDao(playRecordDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's generic entity methods
        // can find it.
        registerDao(DownLoadTask.class, downLoadTaskDao);
        registerDao(PlayRecord.class, playRecordDao);
    }
    
    /**
     * Drops cached entities from both identity scopes, so later loads build fresh objects from the
     * database.
     */
    public void clear() {
        downLoadTaskDaoConfig.clearIdentityScope();
        playRecordDaoConfig.clearIdentityScope();
    }

    public DownLoadTaskDao getDownLoadTaskDao() {
        return downLoadTaskDao;
    }

    public PlayRecordDao getPlayRecordDao() {
        return playRecordDao;
    }

}
