/*
 * Stands for an empty placeholder entry among group content items. It carries only a selection
 * flag and answers every IGroupAllItem and homework query with a fixed null, false or zero value,
 * or with its own null-type codes.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupNull implements IGroupAllItem {


    private boolean isChoose;

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int getFileType() {
        return GROUP_TYPE_NULL;
    }

    @Override
    public boolean isMyself() {
        return false;
    }

    @Override
    public int getWorkType() {
        return TYPE_GROUP_NULL;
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
        return TYPE_NULL;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here and the Parcel constructor reads nothing, so the two stay in step.
     * The selection flag does not survive a parcel round trip and comes back false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public GroupNull() {
    }

    protected GroupNull(Parcel in) {
    }

    public static final Parcelable.Creator<GroupNull> CREATOR = new Parcelable.Creator<GroupNull>() {
        @Override
        public GroupNull createFromParcel(Parcel source) {
            return new GroupNull(source);
        }

        @Override
        public GroupNull[] newArray(int size) {
            return new GroupNull[size];
        }
    };
}
