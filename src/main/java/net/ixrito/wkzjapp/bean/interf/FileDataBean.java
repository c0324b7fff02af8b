/*
 * Mutable holder behind IFileData: each getter returns whatever its setter last stored, with no
 * checks or conversion. Until a setter runs, prefrgtype reads as 0 and every other field as null.
 * Callers fill it through the setters and then read it back through the IFileData getters.
 */
package net.ixrito.wkzjapp.bean.interf;

import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;

public class FileDataBean implements IFileData {
    private int prefrgtype;
    /**
     * Null until setShareMode runs, so code that reads getShareMode on a fresh bean must handle
     * null.
     */
    private ShareMode shareMode;
    private String code;
    private String folderid;
    private String tgid;
    private String groupname;
    private String foldername;

    @Override
    public int getPrefrgtype() {
        return prefrgtype;
    }

    @Override
    public ShareMode getShareMode() {
        return shareMode;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShareMode(ShareMode shareMode) {
        this.shareMode = shareMode;
    }

    public void setPrefrgtype(int prefrgtype) {
        this.prefrgtype = prefrgtype;
    }

    @Override
    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    @Override
    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    @Override
    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    @Override
    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }
}
