/*
 * Represents an audio clip as an IMedia, keeping its uri, file id, local path, type and length.
 * The length is held twice, as a duration string and as an int seconds count, and each is set on
 * its own. The thumbnail and cover getters return null and the width and height setters do
 * nothing. Instances move between components as Parcels through CREATOR, and writeToParcel and the
 * Parcel constructor share one field order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

@SuppressLint("ParcelCreator")
public class MediaVoice implements IMedia {

    /**
     * Independent of seconds: setting one never updates the other.
     */
    @Expose
    private String duration;
    @Expose
    private String uri;
    @Expose
    private String fileid;
    @Expose(serialize = false)
    private String path;


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Expose
    private String type;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getUri() {
        return uri;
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
    public void setThumbsmall(String thumbsmall) {
        
    }


    private int seconds;

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getFileid() {
        return fileid;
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
    public String getLength() {
        return "";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.duration);
        dest.writeString(this.fileid);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeInt(this.seconds);
    }

    public MediaVoice() {
    }

    protected MediaVoice(Parcel in) {
        this.uri = in.readString();
        this.duration = in.readString();
        this.fileid = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.seconds = in.readInt();
    }

    public static final Parcelable.Creator<MediaVoice> CREATOR = new Parcelable.Creator<MediaVoice>() {
        @Override
        public MediaVoice createFromParcel(Parcel source) {
            return new MediaVoice(source);
        }

        @Override
        public MediaVoice[] newArray(int size) {
            return new MediaVoice[size];
        }
    };
}
