/*
 * IMedia voice recording whose getType returns the stored type field, unlike the picture and video
 * beans, which hard-code theirs. Duration and length are Strings and seconds is an int. Seconds
 * has no @Expose, so an @Expose-only Gson skips it in both directions, and path can be read in but
 * is never written out. The thumbnail, cover, size and audit members are stubs. The Parcel carries
 * all seven fields, so a voice item keeps its state when passed as a Parcelable.
 */
package net.ixrito.wkzjapp.bean.media;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

@SuppressLint("ParcelCreator")
public class MediaLocalVoice implements IMedia {

    @Expose
    private String uri;           // 网络地址 or 本地录音路径
    /**
     * Stored as given by setDuration, with no parsing or validation.
     */
    @Expose
    private String duration;
    @Expose
    private String fileid;        // 网络资源ID
    @Expose(serialize = false)
    private String path;          // 播放路径
    @Expose
    private String type;          // 资源类型
    @Expose
    private String length;
    private int seconds;


    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    @Override
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public int getSeconds() {
        return seconds;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    /**
     * Ignored, so getThumbsmall keeps returning null for voice items.
     */
    @Override
    public void setThumbsmall(String thumbsmall) {

    }

    @Override
    public String getLength() {
        // Maps a missing length to "", so callers never receive null here even when setLength was
        // never called.
        return length == null ? "" : length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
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

    public String getDuration() {
        return this.duration;
    }


    public void setDuration(String duration) {
        this.duration = duration;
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
        return null;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is uri, duration, fileid, path, type, seconds, length; the constructor must
        // read in the same order.
        dest.writeString(this.uri);
        dest.writeString(this.duration);
        dest.writeString(this.fileid);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeInt(this.seconds);
        dest.writeString(this.length);
    }

    public MediaLocalVoice() {
    }

    protected MediaLocalVoice(Parcel in) {
        this.uri = in.readString();
        this.duration = in.readString();
        this.fileid = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.seconds = in.readInt();
        this.length = in.readString();
    }

    public static final Parcelable.Creator<MediaLocalVoice> CREATOR = new Parcelable.Creator<MediaLocalVoice>() {
        @Override
        public MediaLocalVoice createFromParcel(Parcel source) {
            return new MediaLocalVoice(source);
        }

        @Override
        public MediaLocalVoice[] newArray(int size) {
            return new MediaLocalVoice[size];
        }
    };
}
