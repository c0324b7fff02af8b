/*
 * Carries a chapter and its sections between screens as a Parcelable. writeToParcel and the parcel
 * constructor must list the fields in the same order. The sections are flattened and rebuilt
 * through CourseSetChildNode's own CREATOR.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Chapter of a course being published: its title, type, resource, chapter id, audition flag ("1"
 * for a free audition) and sections.
 */
public class CourseSetParentNode implements Parcelable {
    private String title;
    private String type;
    private int resid;
    /**
     * Chapter id held as an int, so a chapter that was never given one reads as 0.
     */
    private int ccid;
    /**
     * Kept as text rather than a boolean; the flag is compared as a string.
     */
    private String previewflag;
    private List<CourseSetChildNode> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    public List<CourseSetChildNode> getChildren() {
        return children;
    }

    public void setChildren(List<CourseSetChildNode> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeInt(this.resid);
        dest.writeInt(this.ccid);
        dest.writeString(this.previewflag);
        // A null list is written as a count of -1 and is read back as null.
        dest.writeTypedList(this.children);
    }

    public CourseSetParentNode() {
    }

    protected CourseSetParentNode(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.resid = in.readInt();
        this.ccid = in.readInt();
        this.previewflag = in.readString();
        // Rebuilds each section with CourseSetChildNode.CREATOR, giving a new ArrayList, or null
        // when the stored count was -1.
        this.children = in.createTypedArrayList(CourseSetChildNode.CREATOR);
    }

    public static final Creator<CourseSetParentNode> CREATOR = new Creator<CourseSetParentNode>() {
        @Override
        public CourseSetParentNode createFromParcel(Parcel source) {
            return new CourseSetParentNode(source);
        }

        @Override
        public CourseSetParentNode[] newArray(int size) {
            return new CourseSetParentNode[size];
        }
    };
}
