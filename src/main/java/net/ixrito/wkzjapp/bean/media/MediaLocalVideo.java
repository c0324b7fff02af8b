/*
 * IMedia video built from a local file: getType always returns "02", getCoverUrl returns
 * thumbsmall, and the width, height and seconds setters do nothing. With an @Expose-only Gson,
 * type, fileid, uri and thumbsmall are serialized, while videoId, path and duration are marked
 * serialize=false, so they are never written out but can still be read in. Duration is a long with
 * its own accessors, separate from the IMedia seconds stub that always returns 0. The Parcel
 * carries all seven fields in one fixed order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

public class MediaLocalVideo implements IMedia {

    @Expose
    private String type;

    @Expose
    private String fileid;

    @Expose
    private String uri;
    @Expose
    private String thumbsmall;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Expose(serialize = false)
    private String videoId;

    @Expose(serialize = false)
    private String path;

    /**
     * A long here, unlike the String duration of MediaLocalVoice; it travels in the Parcel but is
     * left out of serialized JSON.
     */
    @Expose(serialize = false)
    private long duration;

    @Override
    public String getType() {
        // Fixed at "02" regardless of setType; the stored type field only feeds Gson and the
        // Parcel.
        return "02";
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public String getCoverUrl() {
        return thumbsmall;
    }

    @Override
    public String getAuditdata() {
        return null;
    }

    @Override
    public String getAuditstatus() {
        return null;
    }

    @Override
    public int getResultid() {
        return 0;
    }


    @Override
    public String getLength() {
        // Returns an empty string rather than null, so callers get a non-null length without a
        // check.
        return "";
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public MediaLocalVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.fileid);
        dest.writeString(this.uri);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.path);
        dest.writeString(this.videoId);
        dest.writeLong(this.duration);
    }

    protected MediaLocalVideo(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.thumbsmall = in.readString();
        this.path = in.readString();
        this.videoId = in.readString();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<MediaLocalVideo> CREATOR = new Parcelable.Creator<MediaLocalVideo>() {
        @Override
        public MediaLocalVideo createFromParcel(Parcel source) {
            return new MediaLocalVideo(source);
        }

        @Override
        public MediaLocalVideo[] newArray(int size) {
            return new MediaLocalVideo[size];
        }
    };
}
