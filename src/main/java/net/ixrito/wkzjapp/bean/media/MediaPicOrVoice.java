/*
 * IMedia entry for a picture or voice item whose address is held in url, exposed through getUrl
 * and getUri, while setUri, setThumbsmall, setPath and setSeconds do nothing. Unlike the other
 * media beans, it carries audit data, an audit status and a result id, and none of its fields use
 * @Expose. Several getters turn null into "", but getUri and getLength can still return null. The
 * Parcel writes and reads all nine fields in matching order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IMedia;

public class MediaPicOrVoice implements IMedia {
    private String url;    //地址
    private String fileid; //网络资源ID
    private String length;
    private String type;
    private int width;
    private int height;

    private String auditdata;
    /**
     * Stays 0 until setResultid runs, which is the value the other media beans always return.
     */
    private int resultid;
    private String auditstatus;

    @Override
    public void setThumbsmall(String thumbsmall) {

    }

    @Override
    public String getFileid() {
        // Turns null into "", so an unset id reads as an empty string.
        return fileid == null ? "" : fileid;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUri(String uri) {

    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public String getType() {
        // Turns null into "", so an unset type compares as an empty string rather than throwing.
        return type == null ? "" : type;
    }

    @Override
    public String getUri() {
        return this.url;
    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setType(String type) {
        this.type = type;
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

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void setPath(String path) {

    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getAuditdata() {
        return auditdata == null ? "" : auditdata;
    }

    public void setAuditdata(String auditdata) {
        this.auditdata = auditdata;
    }

    @Override
    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    @Override
    public String getAuditstatus() {
        return auditstatus == null ? "" : auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public MediaPicOrVoice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileid);
        dest.writeString(this.length);
        dest.writeString(this.type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.auditdata);
        dest.writeInt(this.resultid);
        dest.writeString(this.auditstatus);
    }

    protected MediaPicOrVoice(Parcel in) {
        this.url = in.readString();
        this.fileid = in.readString();
        this.length = in.readString();
        this.type = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.auditdata = in.readString();
        this.resultid = in.readInt();
        this.auditstatus = in.readString();
    }

    public static final Parcelable.Creator<MediaPicOrVoice> CREATOR = new Parcelable.Creator<MediaPicOrVoice>() {
        @Override
        public MediaPicOrVoice createFromParcel(Parcel source) {
            return new MediaPicOrVoice(source);
        }

        @Override
        public MediaPicOrVoice[] newArray(int size) {
            return new MediaPicOrVoice[size];
        }
    };
}
