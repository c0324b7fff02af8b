/*
 * IMedia picture held remotely, matching MediaLocalPic in fields, Gson exposure and Parcel layout.
 * It differs in two ways: getCoverUrl returns uri instead of path, and getLength returns ""
 * instead of null. getType is fixed at "01", setThumbsmall writes into uri, and toString prints
 * all six fields, including path.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

public class MediaPic implements IMedia {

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

    @Override
    public String getCoverUrl() {
        // uri is written by both setUri and setThumbsmall, so the last call wins; for example,
        // setUri(a) followed by setThumbsmall(b) gives a cover of b.
        return uri;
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
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        this.uri = thumbsmall;
    }

    @Override
    public String getFileid() {
        return fileid;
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

    public MediaPic() {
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

    protected MediaPic(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<MediaPic> CREATOR = new Parcelable.Creator<MediaPic>() {
        @Override
        public MediaPic createFromParcel(Parcel source) {
            return new MediaPic(source);
        }

        @Override
        public MediaPic[] newArray(int size) {
            return new MediaPic[size];
        }
    };

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public String toString() {
        return "MediaPic{" +
                "type='" + type + '\'' +
                ", fileid='" + fileid + '\'' +
                ", uri='" + uri + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", path='" + path + '\'' +
                '}';
    }
}
