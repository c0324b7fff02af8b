/*
 * Represents a folder entry inside a group's content listing, with its id, add time, name, item
 * count and a local selection flag. It meets the IGroupAllItem and homework contract with fixed
 * answers: folder type codes, false for isMyself, null for homework type and title, 0 for homework
 * id, and a setType that changes nothing. Parcelling writes the id, time, name and count, and
 * reads them back in that order.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupFolder implements IGroupAllItem {

    private String folderid;
    private String addtime;
    private String foldername;
    private int itemnum;
    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel starts with this flag false.
     */
    private boolean isChoose;

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    @Override
    public int getFileType() {
        // Three type codes are answered. getFileType returns the 200-range code from
        // IGroupAllItem, and getWorkType and getRealType return constants inherited through
        // IHomeWork.
        return GROUP_TYPE_FOLDER;
    }

    @Override
    public boolean isMyself() {
        return false;
    }

    @Override
    public int getWorkType() {
        return TYPE_GROUP_FOLDER;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return 0;
    }

    @Override
    public int getRealType() {
        return TYPE_FOLDER;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four values in order: folderid, addtime, foldername as strings, then itemnum as an int.
        // GroupFolder(Parcel) must read them in the same order and with the same types.
        dest.writeString(this.folderid);
        dest.writeString(this.addtime);
        dest.writeString(this.foldername);
        dest.writeInt(this.itemnum);
    }

    public GroupFolder() {
    }

    protected GroupFolder(Parcel in) {
        this.folderid = in.readString();
        this.addtime = in.readString();
        this.foldername = in.readString();
        this.itemnum = in.readInt();
    }

    public static final Parcelable.Creator<GroupFolder> CREATOR = new Parcelable.Creator<GroupFolder>() {
        @Override
        public GroupFolder createFromParcel(Parcel source) {
            return new GroupFolder(source);
        }

        @Override
        public GroupFolder[] newArray(int size) {
            return new GroupFolder[size];
        }
    };
}
