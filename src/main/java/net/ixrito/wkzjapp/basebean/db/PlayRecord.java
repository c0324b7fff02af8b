/*
 * Holds one saved playback position in memory, as PlayRecordDao maps it to and from the
 * PLAY_RECORD table.
 */
package net.ixrito.wkzjapp.basebean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Where playback of a video stopped (playtime, ms), by record type and the video's id; live replays also keep the live and chapter ids.
 */
@Entity
public class PlayRecord {
    /**
     * This stays null until the record is inserted, and PlayRecordDao then sets it to the new row
     * id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String type;
    private String typeid;
    /**
     * The int and long fields sit in NOT NULL columns, so a record that is not a live replay
     * stores 0 for both live ids unless they are set.
     */
    private int liveid;
    private int livechapterid;
    private long playtime;

    /**
     * The parameter order matches the PLAY_RECORD columns 0 to 5, which PlayRecordDao reads in
     * that order.
     */
    public PlayRecord(Long id, String type, String typeid, int liveid, int livechapterid, long playtime) {
        this.id = id;
        this.type = type;
        this.typeid = typeid;
        this.liveid = liveid;
        this.livechapterid = livechapterid;
        this.playtime = playtime;
    }

    /**
     * Leaves id null and every number 0, for filling through the setters.
     */
    public PlayRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return this.typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public int getLiveid() {
        return this.liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public int getLivechapterid() {
        return this.livechapterid;
    }

    public void setLivechapterid(int livechapterid) {
        this.livechapterid = livechapterid;
    }

    public long getPlaytime() {
        return this.playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }
}
