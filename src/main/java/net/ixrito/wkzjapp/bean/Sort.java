/*
 * Describes a Sort that holds a list of child Sorts and can be sent between Android components as
 * a Parcelable. As an IMyFile it always reports the folder file type and uses tagid and tagtext as
 * its id and title. The homework-related members return fixed defaults: 0, 0 and null. Parcelling
 * recurses through children, since each child is itself written and rebuilt as a Sort.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.base.IMyFile;

/**
 * A sort (tag folder) of my files: its id, name, how many files and sub-sorts it holds, and its sub-sorts.
 */
public class Sort extends IChoose implements IMyFile {
    private int tagid;
    private String tagtext;
    private int tagnum;
    private int kindnum;
    private List<Sort> children;

    public int getTagid() {
        return tagid;
    }

    public String getTagtext() {
        return tagtext;
    }

    public int getTagnum() {
        return tagnum;
    }

    public int getKindnum() {
        return kindnum;
    }

    public List<Sort> getChildren() {
        return children;
    }

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_FOLDER;
    }

    @Override
    public int getId() {
        return tagid;
    }

    @Override
    public String getTitle() {
        return tagtext;
    }

    @Override
    public int getRealType() {
        return TYPE_FOLDER;
    }

    /**
     * The value passed in is discarded. No field changes, and getWorkType keeps returning 0.
     */
    @Override
    public void setType(int type) {
    }

    @Override
    public int getWorkType() {
        return 0;
    }

    @Override
    public int getHomeWorkResid() {
        return 0;
    }

    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a count and then each child's own writeToParcel output, or -1 when
     * children is null. The constructor's createTypedArrayList turns that -1 back into a null
     * list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagid);
        dest.writeString(this.tagtext);
        dest.writeInt(this.tagnum);
        dest.writeInt(this.kindnum);
        dest.writeTypedList(this.children);
    }

    public Sort() {
    }

    protected Sort(Parcel in) {
        this.tagid = in.readInt();
        this.tagtext = in.readString();
        this.tagnum = in.readInt();
        this.kindnum = in.readInt();
        this.children = in.createTypedArrayList(Sort.CREATOR);
    }

    public static final Creator<Sort> CREATOR = new Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel source) {
            return new Sort(source);
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };
}
