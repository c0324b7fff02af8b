/*
 * Holds a new-style live's details: the host's userid, username and avatar, concernstate, title,
 * description, starttime, endtime, servertime, duration and status. It implements Parcelable so it
 * can be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor handle the
 * eleven fields, two ints and nine strings, in one fixed order. CREATOR rebuilds an instance from
 * that stream through the protected constructor.
 */
package net.ixrito.wkzjapp.bean.newlive;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLiveDetail implements Parcelable {
    private int userid;
    private String username;
    private String avatar;
    private int concernstate;
    private String title;
    private String description;
    private String starttime;
    private String endtime;
    private String servertime;
    private String duration;
    private String status;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getConcernstate() {
        return concernstate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getServertime() {
        return servertime;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: userid as an int, then username and
        // avatar, then concernstate as an int, then the seven strings. Reordering or adding a
        // field on only one side shifts every later read, so the int read for concernstate would
        // come from bytes written as a string.
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeInt(this.concernstate);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.servertime);
        dest.writeString(this.duration);
        dest.writeString(this.status);
    }

    /**
     * This leaves userid and concernstate at 0 and every string null.
     */
    public NewLiveDetail() {
    }

    /**
     * This reads back in exactly the write order. Being protected, it can be called from a
     * subclass constructor.
     */
    protected NewLiveDetail(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.avatar = in.readString();
        this.concernstate = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.servertime = in.readString();
        this.duration = in.readString();
        this.status = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild a NewLiveDetail; newArray only allocates a typed
     * array of null slots.
     */
    public static final Creator<NewLiveDetail> CREATOR = new Creator<NewLiveDetail>() {
        @Override
        public NewLiveDetail createFromParcel(Parcel source) {
            return new NewLiveDetail(source);
        }

        @Override
        public NewLiveDetail[] newArray(int size) {
            return new NewLiveDetail[size];
        }
    };
}
