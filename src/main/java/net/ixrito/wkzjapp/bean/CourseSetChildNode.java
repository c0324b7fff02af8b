/*
 * Holds a title, the integers resid and ccid, and the string previewflag, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor move the four
 * fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseSetChildNode implements Parcelable {

    private String title;

    private int resid;

    private String previewflag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    public CourseSetChildNode() {

    }

    private int ccid;

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }



    @Override
    public int describeContents() {
        // Zero tells Android that no parcelled field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: title, resid, previewflag,
        // ccid. A new field has to be added at the same position in both places.
        dest.writeString(this.title);
        dest.writeInt(this.resid);
        dest.writeString(this.previewflag);
        dest.writeInt(this.ccid);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null title or previewflag
     * comes back as null.
     */
    protected CourseSetChildNode(Parcel in) {
        this.title = in.readString();
        this.resid = in.readInt();
        this.previewflag = in.readString();
        this.ccid = in.readInt();
    }

    public static final Parcelable.Creator<CourseSetChildNode> CREATOR = new Parcelable.Creator<CourseSetChildNode>() {
        @Override
        public CourseSetChildNode createFromParcel(Parcel source) {
            return new CourseSetChildNode(source);
        }

        @Override
        public CourseSetChildNode[] newArray(int size) {
            return new CourseSetChildNode[size];
        }
    };
}
