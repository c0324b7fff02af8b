/*
 * Carries a user's userid, username, useravatar, usertype, schname, addr, concernstate and
 * videosnum, and moves them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor mirror each other field by field, and CREATOR is the hook Android calls to
 * rebuild an instance from a parcel.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleUserInfo implements Parcelable {
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    private String schname;
    private String addr;
    private String concernstate;
    private int videosnum;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getSchname() {
        return schname;
    }

    public String getAddr() {
        return addr;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public int getVideosnum() {
        return videosnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int userid first, then the six strings, then the int videosnum. The constructor
     * below reads them back in this same order, so moving or adding a field here without the same
     * change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.usertype);
        dest.writeString(this.schname);
        dest.writeString(this.addr);
        dest.writeString(this.concernstate);
        dest.writeInt(this.videosnum);
    }

    public SimpleUserInfo() {
    }

    /**
     * Reads a parcel produced by writeToParcel. A string that was null when written comes back as
     * null here.
     */
    protected SimpleUserInfo(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.usertype = in.readString();
        this.schname = in.readString();
        this.addr = in.readString();
        this.concernstate = in.readString();
        this.videosnum = in.readInt();
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel source) {
            return new SimpleUserInfo(source);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };
}
