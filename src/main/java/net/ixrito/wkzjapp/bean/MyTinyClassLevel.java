/*
 * Pairs a list of Sort entries with a list of MyTinyClass videos; the two lists are set and read
 * independently, and either is null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.file.MyTinyClass;

public class MyTinyClassLevel {

    private List<Sort> kind;
    private List<MyTinyClass> videos;

    public List<Sort> getKind() {
        return kind;
    }

    public void setKind(List<Sort> kind) {
        this.kind = kind;
    }

    public List<MyTinyClass> getVideos() {
        return videos;
    }

    public void setVideos(List<MyTinyClass> videos) {
        this.videos = videos;
    }

}
