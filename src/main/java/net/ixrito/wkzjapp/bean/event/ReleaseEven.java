/*
 * Carries a class id and a folder id. Of the three constructors, the no-argument one leaves both
 * ids at 0, and the one-argument one sets only clsid, leaving folderid 0.
 */
package net.ixrito.wkzjapp.bean.event;

public class ReleaseEven {

    private int clsid;
    private int folderid;

    public ReleaseEven() {

    }

    public ReleaseEven(int clsid, int folderid) {
        this.clsid = clsid;
        this.folderid = folderid;
    }

    public int getFolderid() {
        return folderid;
    }

    public void setFolderid(int folderid) {
        this.folderid = folderid;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public ReleaseEven(int clsid) {
        this.clsid = clsid;
    }
}
