/*
 * Reads and writes play records in the local greenDAO database, keyed by the pair of typeid and
 * type. Both lookups run the same query and use only its first match, and updatePlayTimeByTypeId
 * turns a write into an upsert through that lookup.
 */
package net.ixrito.wkzjapp.manager.playrecord;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.PlayRecord;
import net.ixrito.wkzjapp.basebean.db.PlayRecordDao;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

public class PlayRecordManager {


    private static PlayRecordManager playRecordManager;
    /**
     * Taken from GreenDaoManager when the singleton is first built, so the DAO session must be
     * ready before the first getInstance call.
     */
    private final PlayRecordDao playRecordDao = GreenDaoManager.getInstance().getDaoSession().getPlayRecordDao();

    public static synchronized PlayRecordManager getInstance() {
        if (playRecordManager == null) {
            playRecordManager = new PlayRecordManager();
        }
        return playRecordManager;
    }

    public long getPlayTimeByTypeId(String typeid,String type){
        List<PlayRecord> list = playRecordDao.queryBuilder().where(PlayRecordDao.Properties.Typeid.eq(typeid),
                PlayRecordDao.Properties.Type.eq(type)).build().list();
        if (list != null && list.size() != 0){
            return list.get(0).getPlaytime();
        }
        // -1 means no record exists for the pair, distinct from a stored play time of 0.
        return -1;
    }

    public PlayRecord getPlayRecordByTypeId(String typeid,String type){
        List<PlayRecord> list = playRecordDao.queryBuilder().where(PlayRecordDao.Properties.Typeid.eq(typeid),
                PlayRecordDao.Properties.Type.eq(type)).build().list();
        if (list != null && list.size() != 0){
            return list.get(0);
        }
        return null;
    }


    public void insertPlayTimeByTypeId(PlayRecord playRecord){
        playRecordDao.insert(playRecord);
    }


    public void updatePlayTimeByTypeId(PlayRecord playRecord){
        PlayRecord playRecord1 = getPlayRecordByTypeId(playRecord.getTypeid(), playRecord.getType());
        if (playRecord1 != null){
            // Copying the existing row's id onto the incoming record makes update overwrite that
            // row instead of adding a second one.
            playRecord.setId(playRecord1.getId());
            playRecordDao.update(playRecord);
        }else {
            insertPlayTimeByTypeId(playRecord);
        }


    }

}
