/*
 * Pairs the folders and the tiny class items of one group content page as two lists, held by
 * reference and returned as set.
 */
package net.ixrito.wkzjapp.bean.group;

import java.util.List;

public class GroupTinyClassAll {

    private List<GroupFolder> folder;
    private List<GroupTinyClass> videos;

    public List<GroupFolder> getFolder() {
        return folder;
    }

    public void setFolder(List<GroupFolder> folder) {
        this.folder = folder;
    }

    public List<GroupTinyClass> getVideos() {
        return videos;
    }

    public void setVideos(List<GroupTinyClass> videos) {
        this.videos = videos;
    }

}
