/*
 * Carries an audit result (an integer praise, audit text and a list of ImageAuditInfo entries)
 * with fields marked by Gson's @Expose, and moves it through an Android Parcel. writeToParcel and
 * the Parcel constructor handle the three fields in one order. The image list is delegated to
 * ImageAuditInfo's own parcel code through its CREATOR.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class HomeWorkAuditInfo implements Parcelable {
    @Expose
    private int praise;
    @Expose
    private String audittext;
    @Expose
    private ArrayList<ImageAuditInfo> imageAudit;

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getAudittext() {
        // Returns an empty string in place of null, while the field itself and the parcel still
        // hold null.
        return audittext == null ? "" : audittext;
    }

    public void setAudittext(String audittext) {
        this.audittext = audittext;
    }

    public ArrayList<ImageAuditInfo> getImageAudit() {
        return imageAudit;
    }

    public void setImageAudit(ArrayList<ImageAuditInfo> imageAudit) {
        this.imageAudit = imageAudit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.praise);
        dest.writeString(this.audittext);
        // Must stay third to match the read order. A null list is written as an absent marker, and
        // createTypedArrayList reads it back as null.
        dest.writeTypedList(this.imageAudit);
    }

    public HomeWorkAuditInfo() {
    }

    /**
     * Reads praise, then audittext, then the list. Any change to the write order must be mirrored
     * here.
     */
    protected HomeWorkAuditInfo(Parcel in) {
        this.praise = in.readInt();
        this.audittext = in.readString();
        this.imageAudit = in.createTypedArrayList(ImageAuditInfo.CREATOR);
    }

    public static final Creator<HomeWorkAuditInfo> CREATOR = new Creator<HomeWorkAuditInfo>() {
        @Override
        public HomeWorkAuditInfo createFromParcel(Parcel source) {
            return new HomeWorkAuditInfo(source);
        }

        @Override
        public HomeWorkAuditInfo[] newArray(int size) {
            return new HomeWorkAuditInfo[size];
        }
    };
}
