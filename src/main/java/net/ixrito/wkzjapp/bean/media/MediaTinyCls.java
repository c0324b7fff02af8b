/*
 * Holds one media item reported as type "03", carrying a resource id, a small thumbnail and a uri
 * behind the IMedia interface, so lists can mix it with other media beans. Most IMedia setters do
 * nothing and most getters return fixed values (null, 0 or ""), so only type, resid, thumbsmall,
 * uri and path hold state. The four @Expose fields are written to a Parcel and read back from it
 * in one fixed order, while path lives only in memory.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.base.IMedia;

/**
 * 展示的素材
 */
public class MediaTinyCls implements IMedia {


    /**
     * Stored by setType and carried in the Parcel, but getType does not read it.
     */
    @Expose
    private String type;
    @Expose
    private int resid;

    @Expose
    private String thumbsmall;

    @Expose
    private String uri;

    @Override
    public void setFileid(String fileid) {

    }

    @Override
    public String getFileid() {
        return null;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }


    /**
     * Returns the constant "03" whatever setType stored, so any caller comparing types sees "03"
     * for this class.
     */
    @Override
    public String getType() {
        return "03";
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

    /**
     * The cover is the small thumbnail, because the class has no separate cover field.
     */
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

    @Expose(serialize = false)
    private String path;


    @Override
    public String getLength() {
        return "";
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }


    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public MediaTinyCls() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.resid);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
    }

    protected MediaTinyCls(Parcel in) {
        this.type = in.readString();
        this.resid = in.readInt();
        this.thumbsmall = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<MediaTinyCls> CREATOR = new Parcelable.Creator<MediaTinyCls>() {
        @Override
        public MediaTinyCls createFromParcel(Parcel source) {
            return new MediaTinyCls(source);
        }

        @Override
        public MediaTinyCls[] newArray(int size) {
            return new MediaTinyCls[size];
        }
    };
}
