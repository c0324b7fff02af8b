/*
 * Describes one user in a drill's detail lists, with ids, name, avatar and three display fields,
 * and can be flattened into an Android Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor move the same seven fields in the same order, and CREATOR is what the platform calls
 * to run that constructor.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import android.os.Parcel;
import android.os.Parcelable;

public class AiDrillUser implements Parcelable {
    private int clogid;
    private String taskid;
    private String username;
    private String avatar;
    private String type;
    private int titleType;
    private int peopleNum;

    public int getClogid() {
        return clogid;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    /**
     * type, titleType and peopleNum are the only fields with setters, so they are the only ones
     * callers can change after the object is built.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clogid);
        dest.writeString(this.taskid);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.type);
        dest.writeInt(this.titleType);
        dest.writeInt(this.peopleNum);
    }

    public AiDrillUser() {
    }

    protected AiDrillUser(Parcel in) {
        this.clogid = in.readInt();
        this.taskid = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.type = in.readString();
        this.titleType = in.readInt();
        this.peopleNum = in.readInt();
    }

    public static final Creator<AiDrillUser> CREATOR = new Creator<AiDrillUser>() {
        @Override
        public AiDrillUser createFromParcel(Parcel source) {
            return new AiDrillUser(source);
        }

        @Override
        public AiDrillUser[] newArray(int size) {
            return new AiDrillUser[size];
        }
    };
}
