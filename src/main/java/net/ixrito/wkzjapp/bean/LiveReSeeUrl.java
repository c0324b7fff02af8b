/*
 * Parcelable pair of replay addresses, LD and FD. Either may be null, and the Parcel trip keeps
 * that null.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Addresses of a live replay: LD high and FD standard clarity.
 */
public class LiveReSeeUrl implements Parcelable {
    private String LD;
    private String FD;

    public String getLD() {
        return LD;
    }

    public void setLD(String LD) {
        this.LD = LD;
    }

    public String getFD() {
        return FD;
    }

    public void setFD(String FD) {
        this.FD = FD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // LD is written first and read first. Swapping the order here or in the constructor would
        // silently exchange the two addresses, since both are strings.
        dest.writeString(this.LD);
        dest.writeString(this.FD);
    }

    public LiveReSeeUrl() {
    }

    protected LiveReSeeUrl(Parcel in) {
        this.LD = in.readString();
        this.FD = in.readString();
    }

    /**
     * Looked up by name when a replay address is unparcelled; it calls the protected constructor.
     */
    public static final Creator<LiveReSeeUrl> CREATOR = new Creator<LiveReSeeUrl>() {
        @Override
        public LiveReSeeUrl createFromParcel(Parcel source) {
            return new LiveReSeeUrl(source);
        }

        @Override
        public LiveReSeeUrl[] newArray(int size) {
            return new LiveReSeeUrl[size];
        }
    };
}
