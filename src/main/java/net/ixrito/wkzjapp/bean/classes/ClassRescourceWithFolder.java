package net.ixrito.wkzjapp.bean.classes;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;

/**
 * One level of a class's shared content: a Folder list and a Resource list side by side; either
 * list may be null.
 */
public class ClassRescourceWithFolder {
    private List<Folder> folder;
    private List<Resource> resource;

    public List<Folder> getFolder() {
        return folder;
    }

    public List<Resource> getResource() {
        return resource;
    }
}
