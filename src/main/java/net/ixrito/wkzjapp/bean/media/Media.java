/*
 * Keeps the fields of one media element, with getters and setters, and can be written to and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor handle the thirteen
 * fields in the same fixed order, and CREATOR turns a Parcel back into a Media through that
 * constructor. For IMedia it answers getLength with the duration string and getCoverUrl with
 * thumbsmall, or with uri when thumbsmall is missing.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import net.ixrito.wkzjapp.bean.base.IMedia;

/**
 * A media element of an answer or analysis as the server sends it: image, video, voice or micro lesson.
 */
public class Media implements IMedia {
    private String type;
    private String fileid;
    private String uri;
    private String path;
    private String thumbsmall;
    private int width;
    private int height;
    private int seconds;
    private String duration;
    private int resid;
    private int resultid;
    private String auditstatus;
    private String auditdata;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * There is no setter for duration, so within this class only the Parcel constructor fills it.
     */
    public String getDuration() {
        return duration;
    }

    public int getResid() {
        return resid;
    }

    public int getResultid() {
        return resultid;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public String getAuditdata() {
        return auditdata;
    }

    public void setAuditdata(String auditdata) {
        this.auditdata = auditdata;
    }

    @Override
    public String getLength() {
        // This returns the duration string as stored, not the seconds field; this class does not
        // link the two values.
        return duration;
    }

    @Override
    public String getCoverUrl() {
        // A null or zero-length thumbsmall falls back to uri, so an element without a small
        // thumbnail uses its own file address as the cover.
        return TextUtils.isEmpty(thumbsmall) ? uri : thumbsmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: strings and ints must come
        // back in this same sequence. A field added on only one side shifts every later read, so,
        // for example, width would pick up a value meant for another field.
        dest.writeString(this.type);
        dest.writeString(this.fileid);
        dest.writeString(this.uri);
        dest.writeString(this.path);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.seconds);
        dest.writeString(this.duration);
        dest.writeInt(this.resid);
        dest.writeInt(this.resultid);
        dest.writeString(this.auditstatus);
        dest.writeString(this.auditdata);
    }

    public Media() {
    }

    /**
     * This reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Media(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.path = in.readString();
        this.thumbsmall = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.seconds = in.readInt();
        this.duration = in.readString();
        this.resid = in.readInt();
        this.resultid = in.readInt();
        this.auditstatus = in.readString();
        this.auditdata = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild instances; newArray only allocates a typed array of null
     * entries.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
