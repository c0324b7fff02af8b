/*
 * Carries a Folder and a parent id, keeping the Folder reference as passed. The one-argument
 * constructor leaves parentid at 0, so a receiver cannot tell that case from a real parent id of
 * 0.
 */
package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.file.Folder;

public class ClassFolderEven {
    private Folder folder;
    private int parentid;

    public ClassFolderEven(Folder folder) {
        this.folder = folder;
    }

    public ClassFolderEven(Folder folder, int parentid) {
        this.folder = folder;
        this.parentid = parentid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public Folder getFolder() {
        return folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }
}
