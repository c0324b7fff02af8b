/*
 * Read-only accessors for one shared entry: group and folder ids and names, code, share mode,
 * previous fragment type.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 * Description:我的各种共享
 */

public interface IFileData {
    int getPrefrgtype();

    String getCode();

    String getTgid();

    String getFolderid();

    ShareMode getShareMode();

    String getGroupname();

    String getFoldername();
}
