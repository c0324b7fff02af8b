package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chapter of a course detail. Nothing reads its fields yet.
 */
public class CourseDetailParentNode implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public CourseDetailParentNode() {
    }

    protected CourseDetailParentNode(Parcel in) {
    }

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
