/*
 * Gathers what a share view needs for one micro lesson. The values are filled through setters,
 * read back through the IShare getters, and carried between Android components as a Parcelable.
 * Several getters read fields under different names: getQrCodeUrl returns shareqrcode and
 * getShareUrl returns shareqrcodeurl. getType always reports the tiny-class file type from
 * IMyFile. The parcel holds itemid first and then the seven strings in declaration order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.interf.IShare;

/**
 * What the share screen shows for one micro lesson.
 */
public class TinyClassShareBean implements IShare {
    private int itemid;
    private String title;
    private String username;
    private String portrait;
    private String coverurl;
    private String qrcodeurl;
    private String shareqrcode;
    private String shareqrcodeurl;

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    public void setShareqrcode(String shareqrcode) {
        this.shareqrcode = shareqrcode;
    }

    public void setShareqrcodeurl(String shareqrcodeurl) {
        this.shareqrcodeurl = shareqrcodeurl;
    }

    @Override
    public int getItemId() {
        return itemid;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public String getUserName() {
        return username;
    }

    @Override
    public String getCoverUrl() {
        return coverurl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Reads shareqrcode, so setShareqrcode is the setter that changes what this returns.
     */
    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    /**
     * Reads shareqrcodeurl, so callers set it with setShareqrcodeurl.
     */
    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    @Override
    public int getType() {
        return IMyFile.MY_FILE_TYPE_TINY_CLASS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is itemid, title, username, portrait, coverurl, qrcodeurl, shareqrcode,
     * shareqrcodeurl, and the constructor reads the same order. Because the last three are all
     * strings, a swap between them would raise no error at runtime yet would make the getters
     * return the wrong URL.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemid);
        dest.writeString(this.title);
        dest.writeString(this.username);
        dest.writeString(this.portrait);
        dest.writeString(this.coverurl);
        dest.writeString(this.qrcodeurl);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
    }

    public TinyClassShareBean() {
    }

    protected TinyClassShareBean(Parcel in) {
        this.itemid = in.readInt();
        this.title = in.readString();
        this.username = in.readString();
        this.portrait = in.readString();
        this.coverurl = in.readString();
        this.qrcodeurl = in.readString();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
    }

    public static final Creator<TinyClassShareBean> CREATOR = new Creator<TinyClassShareBean>() {
        @Override
        public TinyClassShareBean createFromParcel(Parcel source) {
            return new TinyClassShareBean(source);
        }

        @Override
        public TinyClassShareBean[] newArray(int size) {
            return new TinyClassShareBean[size];
        }
    };
}
