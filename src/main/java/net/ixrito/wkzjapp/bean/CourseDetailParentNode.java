/*
 * Holds one catalogue row and, through children, every row nested under it, so a whole chapter
 * tree travels as one object. Only getters are offered; apart from the parcel constructor, nothing
 * in the class sets a field.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One row of a course's catalogue: a tiny class (type "10") or a chapter ("20") whose children are
 * its tiny classes. The course detail fills its video list from these.
 */
public class CourseDetailParentNode implements Parcelable {
    private String title;
    private String type;
    private String previewflag;
    private String url;
    private String thumbnail;
    private int resid;
    private long length;
    private String quoteid;
    private int playtimes;
    /**
     * Nested rows of this same class, which makes the catalogue a tree. It may be null, and the
     * parcel code carries null through unchanged.
     */
    private List<CourseDetailParentNode> children;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getResid() {
        return resid;
    }

    public long getLength() {
        return length;
    }

    public String getQuoteid() {
        return quoteid;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public List<CourseDetailParentNode> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor field by field,
        // because a Parcel stores no field names. Moving or adding a field in only one of the two
        // places shifts every later read.
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.previewflag);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.resid);
        dest.writeLong(this.length);
        dest.writeString(this.quoteid);
        dest.writeInt(this.playtimes);
        // writeTypedList writes each child with its own writeToParcel, so the whole subtree is
        // flattened depth first. A null list is written as a count of -1.
        dest.writeTypedList(this.children);
    }

    public CourseDetailParentNode() {
    }

    protected CourseDetailParentNode(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.previewflag = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.resid = in.readInt();
        this.length = in.readLong();
        this.quoteid = in.readString();
        this.playtimes = in.readInt();
        // Reads the children back with this class's own CREATOR, recursing once per nested row. A
        // stored count of -1 comes back as null, not as an empty list.
        this.children = in.createTypedArrayList(CourseDetailParentNode.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when it rebuilds the
     * class from a Parcel, for example from an Intent extra.
     */
    public static final Creator<CourseDetailParentNode> CREATOR = new Creator<CourseDetailParentNode>() {
        @Override
        public CourseDetailParentNode createFromParcel(Parcel source) {
            return new CourseDetailParentNode(source);
        }

        @Override
        public CourseDetailParentNode[] newArray(int size) {
            return new CourseDetailParentNode[size];
        }
    };
}
