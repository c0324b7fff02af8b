/*
 * IMedia picture built from a local file: getType always returns "01" whatever setType stored,
 * getCoverUrl returns the local path, and setThumbsmall writes into uri. With Gson set to honour
 * @Expose, type, fileid, uri, width and height go both ways, while path is left out when
 * serializing but can still be read in. The audit, length, seconds and thumbnail members are fixed
 * stubs that return null or 0. The Parcel round trip writes and reads the same six fields in one
 * fixed order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

public class MediaLocalPic implements IMedia {
    @Expose
    private String type;
    @Expose
    private String fileid;
    @Expose
    private String uri;
    @Expose
    private int width;
    @Expose
    private int height;

    @Expose(serialize = false)
    private String path;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns path, not uri, so the cover points at the local file and is null until setPath runs.
     */
    @Override
    public String getCoverUrl() {
        return path;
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
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        // The thumbnail is stored in uri, so it overwrites any earlier setUri value, and
        // getThumbsmall still returns null.
        this.uri = thumbsmall;
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    @Override
    public String getLength() {
        return null;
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
    public String getType() {
        // Fixed at "01" whatever setType stored; the type field only reaches Gson and the Parcel.
        return "01";
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public MediaLocalPic() {
    }

    @Override
    public String getThumbsmall() {
        return null;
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
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
    }

    protected MediaLocalPic(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<MediaLocalPic> CREATOR = new Parcelable.Creator<MediaLocalPic>() {
        @Override
        public MediaLocalPic createFromParcel(Parcel source) {
            return new MediaLocalPic(source);
        }

        @Override
        public MediaLocalPic[] newArray(int size) {
            return new MediaLocalPic[size];
        }
    };
}
