/*
 * Describes one user within homework statistics: id, name and thumbnail, plus viewing data (watch
 * position, play count, start time, play duration). It is Parcelable; writeToParcel and the Parcel
 * constructor share one field order, and CREATOR is what PraiseBean and PublishHomeWork pass to
 * createTypedArrayList to rebuild list elements.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishHomeWorkUserInfo implements Parcelable {
    private int userid;
    private String username;
    private String thumbsmall;

    /**
     * These viewing fields are stored as given; no code here ties watchlen to maxPlayTime or
     * checks their range.
     */
    private int watchlen;//播放截止时间
    private int watchtimes;//播放次数
    private String starttime;//播放动作时间

    private int maxPlayTime;//播放时长

    public int getWatchlen() {
        return watchlen;
    }

    public void setWatchlen(int watchlen) {
        this.watchlen = watchlen;
    }

    public int getWatchtimes() {
        return watchtimes;
    }

    public void setWatchtimes(int watchtimes) {
        this.watchtimes = watchtimes;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    public PublishHomeWorkUserInfo() {
    }

    /**
     * Fills only id and name; thumbsmall and starttime stay null and the ints stay 0.
     */
    public PublishHomeWorkUserInfo(int userid, String username) {
        this.userid = userid;
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userid, username, thumbsmall, watchlen, watchtimes, starttime, maxPlayTime
        // must match the reads in PublishHomeWorkUserInfo(Parcel).
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.watchlen);
        dest.writeInt(this.watchtimes);
        dest.writeString(this.starttime);
        dest.writeInt(this.maxPlayTime);
    }

    /**
     * Consumes values in the same order writeToParcel wrote them.
     */
    protected PublishHomeWorkUserInfo(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.thumbsmall = in.readString();
        this.watchlen = in.readInt();
        this.watchtimes = in.readInt();
        this.starttime = in.readString();
        this.maxPlayTime = in.readInt();
    }

    /**
     * Used as the element creator when lists of this type are read back with createTypedArrayList.
     */
    public static final Creator<PublishHomeWorkUserInfo> CREATOR = new Creator<PublishHomeWorkUserInfo>() {
        @Override
        public PublishHomeWorkUserInfo createFromParcel(Parcel source) {
            return new PublishHomeWorkUserInfo(source);
        }

        @Override
        public PublishHomeWorkUserInfo[] newArray(int size) {
            return new PublishHomeWorkUserInfo[size];
        }
    };
}
