/*
 * Parcelable chapter of a live lesson's detail, carried inside LiveDetail.chapters through
 * writeTypedList and CREATOR. All five fields are strings, including lcid and the times, so any
 * numeric or date use needs parsing by the caller.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chapter of a live lesson's detail. lcid arrives as text; status "01" is not started.
 */
public class LiveDetailNode implements Parcelable {
    private String lcid;
    private String title;
    private String starttime;
    private String endtime;
    private String status;

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings in a fixed order that the Parcel constructor repeats. LiveDetail writes
        // these objects without class names, so this layout is all that identifies a chapter
        // inside LiveDetail's Parcel.
        dest.writeString(this.lcid);
        dest.writeString(this.title);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.status);
    }

    public LiveDetailNode() {
    }

    /**
     * Any null field, such as a chapter with no endtime, stays null after the trip, since
     * readString returns null where writeString wrote null.
     */
    protected LiveDetailNode(Parcel in) {
        this.lcid = in.readString();
        this.title = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.status = in.readString();
    }

    /**
     * LiveDetail's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild its
     * chapters.
     */
    public static final Creator<LiveDetailNode> CREATOR = new Creator<LiveDetailNode>() {
        @Override
        public LiveDetailNode createFromParcel(Parcel source) {
            return new LiveDetailNode(source);
        }

        @Override
        public LiveDetailNode[] newArray(int size) {
            return new LiveDetailNode[size];
        }
    };
}
