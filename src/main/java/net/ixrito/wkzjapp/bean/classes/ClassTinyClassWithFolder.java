package net.ixrito.wkzjapp.bean.classes;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

/**
 * Same shape as ClassRescourceWithFolder, but the second list holds MyTinyClass entries and is
 * read from the videos field.
 */
public class ClassTinyClassWithFolder {
    private List<Folder> folder;
    private List<MyTinyClass> videos;

    public List<Folder> getFolder() {
        return folder;
    }

    public List<MyTinyClass> getVideos() {
        return videos;
    }
}
