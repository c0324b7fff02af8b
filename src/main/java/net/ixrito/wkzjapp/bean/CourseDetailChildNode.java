/*
 * Holds a resource id and title and passes them through a Parcel. writeToParcel writes the int
 * first and then the string, and the protected constructor reads them back in that same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Resource of a course detail, listed on the course resource screen.
 */
public class CourseDetailChildNode implements Parcelable {
    /**
     * An int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int resid;
    private String title;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
    }

    public CourseDetailChildNode() {
    }

    protected CourseDetailChildNode(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
    }

    /**
     * Rebuilds a node through the protected constructor; newArray leaves every slot null.
     */
    public static final Creator<CourseDetailChildNode> CREATOR = new Creator<CourseDetailChildNode>() {
        @Override
        public CourseDetailChildNode createFromParcel(Parcel source) {
            return new CourseDetailChildNode(source);
        }

        @Override
        public CourseDetailChildNode[] newArray(int size) {
            return new CourseDetailChildNode[size];
        }
    };
}
