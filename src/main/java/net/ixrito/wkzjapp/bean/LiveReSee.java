/*
 * Describes one recorded replay of a live session: a video id, start and end strings, a main and a
 * download LiveReSeeUrl, and a title. It exposes this through IVideoPlay so a player can ask for a
 * play URL and a list of clarity options. getPlayUrl and getClarities both read videourl, so it
 * must be set through the setter or the parcel before either is called, or they throw
 * NullPointerException. Parcel writing and reading follow the same seven-value order, with the two
 * URL objects nested through writeParcelable.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IVideoPlay;

/**
 * 教学直播-重播
 */

public class LiveReSee implements IVideoPlay {
    public LiveReSeeUrl getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(LiveReSeeUrl downloadurl) {
        this.downloadurl = downloadurl;
    }


    private String videoid;
    private String starttime;
    private String endtime;


    private LiveReSeeUrl videourl;
    private LiveReSeeUrl downloadurl;

    @Override
    public String getVideoid() {
        return videoid;
    }

    /**
     * Builds a new two-entry list on every call from videourl's LD and FD strings. Only the second
     * entry is constructed with true.
     */
    @Override
    public List<Clarity> getClarities() {
        List<Clarity> lives = new ArrayList<>();
        lives.add(new Clarity("高清",videourl.getLD(),false));
        lives.add(new Clarity("标清",videourl.getFD(),true));
        return lives;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    private String coverUrl;

    public LiveReSeeUrl getVideourl() {
        return videourl;
    }

    public void setVideourl(LiveReSeeUrl videourl) {
        this.videourl = videourl;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Prefers the FD URL and falls back to LD when FD is null or empty. For example, FD "" with LD
     * "x" yields "x", and if both are empty the LD value is returned as it is.
     */
    @Override
    public String getPlayUrl() {
        return TextUtils.isEmpty(videourl.getFD())?videourl.getLD():videourl.getFD();
    }

    /**
     * Always returns null; the coverUrl value stored by setCoverUrl is only carried through the
     * parcel.
     */
    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoid);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        // writeParcelable stores the class name with each object, so the reader needs a class
        // loader that can find LiveReSeeUrl. A null URL round-trips as null.
        dest.writeParcelable(this.videourl, flags);
        dest.writeParcelable(this.downloadurl, flags);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
    }

    public LiveReSee() {
    }

    protected LiveReSee(Parcel in) {
        this.videoid = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.videourl = in.readParcelable(LiveReSeeUrl.class.getClassLoader());
        this.downloadurl = in.readParcelable(LiveReSeeUrl.class.getClassLoader());
        this.title = in.readString();
        this.coverUrl = in.readString();
    }

    public static final Parcelable.Creator<LiveReSee> CREATOR = new Parcelable.Creator<LiveReSee>() {
        @Override
        public LiveReSee createFromParcel(Parcel source) {
            return new LiveReSee(source);
        }

        @Override
        public LiveReSee[] newArray(int size) {
            return new LiveReSee[size];
        }
    };
}
