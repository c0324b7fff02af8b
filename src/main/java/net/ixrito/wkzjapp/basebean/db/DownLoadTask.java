/*
 * Holds one download row in memory, as DownLoadTaskDao maps it to and from the DOWN_LOAD_TASK
 * table; the fields are in the same order as the table's columns.
 */
package net.ixrito.wkzjapp.basebean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A video download: the downloader's key, file name, url, local path, md5, status (0 running, 1 done), size in MB and, for live replays, the live and video ids.
 */
@Entity
public class DownLoadTask {
    /**
     * This stays null until the row is inserted. The DAO then writes the new row id back, and its
     * hasKey tells stored tasks from unstored ones by this field.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The int fields sit in NOT NULL columns, so an int that was never set is saved as 0 rather
     * than left empty.
     */
    private int key;
    private String name;
    private String url;
    private String path;
    private String md5;
    private int status;
    /**
     * This is a String, not a number, so it is saved and read back exactly as given.
     */
    private String size;
    private int liveid;
    private String videoid;

    /**
     * The parameters follow the column order 0 to 9 that DownLoadTaskDao reads a row in, and
     * reordering them would scramble that read.
     */
    public DownLoadTask(Long id, int key, String name, String url, String path, String md5, int status, String size, int liveid, String videoid) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.url = url;
        this.path = path;
        this.md5 = md5;
        this.status = status;
        this.size = size;
        this.liveid = liveid;
        this.videoid = videoid;
    }

    /**
     * Leaves id null and every int 0. It serves for filling a task through its setters.
     */
    public DownLoadTask() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKey() {
        return this.key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getLiveid() {
        return this.liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getVideoid() {
        return this.videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
