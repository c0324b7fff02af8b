/*
 * Extends the shared response wrapper with a list of IMyFile folders, kept beside whatever typed
 * data the base class carries.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.base.IMyFile;

public class MyFileResponse<T> extends BaseRespose<T> {
    private List<IMyFile> folders;

    public List<IMyFile> getFolders() {
        return folders;
    }

    public void setFolders(List<IMyFile> folders) {
        this.folders = folders;
    }
}
