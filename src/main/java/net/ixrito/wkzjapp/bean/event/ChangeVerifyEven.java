/*
 * Pairs a validflag string with a class id, clsid. Both are set through the constructor, can be
 * changed by setters and are stored without checks.
 */
package net.ixrito.wkzjapp.bean.event;

public class ChangeVerifyEven {
    private String validflag;
    private int clsid;

    public ChangeVerifyEven(String validflag, int clsid) {
        this.validflag = validflag;
        this.clsid = clsid;
    }

    public String getValidflag() {
        return validflag;
    }

    public void setValidflag(String validflag) {
        this.validflag = validflag;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }
}
