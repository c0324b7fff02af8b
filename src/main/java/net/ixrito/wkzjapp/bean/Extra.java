/*
 * Carries a pushed message's extra fields as a Parcelable so they can be handed on, for example in
 * an Intent. The three fields are written and read in one fixed order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra data of a pushed message: the class it is about and the resource.
 */
public class Extra implements Parcelable {
    /**
     * Class id kept as text, unlike the int resource id below it.
     */
    private String clsid;
    private int resid;
    /**
     * Int code of the audit kind; it reads as 0 when it was never set.
     */
    private int audittype;

    public String getClsid() {
        return clsid;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public int getAudittype() {
        return audittype;
    }

    public void setAudittype(int audittype) {
        this.audittype = audittype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order clsid, resid, audittype must match the parcel constructor below, because the
        // values are read back by position.
        dest.writeString(this.clsid);
        dest.writeInt(this.resid);
        dest.writeInt(this.audittype);
    }

    public Extra() {
    }

    protected Extra(Parcel in) {
        this.clsid = in.readString();
        this.resid = in.readInt();
        this.audittype = in.readInt();
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };
}
