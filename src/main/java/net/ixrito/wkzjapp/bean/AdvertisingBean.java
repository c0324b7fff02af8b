/*
 * Carries one advertising's id, display and jump settings and its list of ImageBean pictures, and
 * moves them through a Parcel. writeToParcel writes four strings and then the typed image list.
 * The protected constructor reads them back in that same order, so both sides must change
 * together. AdImg extends this class and inherits the same fields and parcel layout.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Start-up advertising. showtype says how it is shown, jumptype and jumpurl where a tap leads.
 */
public class AdvertisingBean implements Parcelable {
    private String adid;
    private String showtype;
    private String jumptype;
    private String jumpurl;
    /**
     * Declared as ArrayList so the result of createTypedArrayList can be assigned without a cast.
     */
    private ArrayList<ImageBean> images;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adid);
        dest.writeString(this.showtype);
        dest.writeString(this.jumptype);
        dest.writeString(this.jumpurl);
        // Written as a typed list and read back with ImageBean.CREATOR; a null list is read back
        // as null, not as an empty list.
        dest.writeTypedList(this.images);
    }

    public AdvertisingBean() {
    }

    protected AdvertisingBean(Parcel in) {
        this.adid = in.readString();
        this.showtype = in.readString();
        this.jumptype = in.readString();
        this.jumpurl = in.readString();
        this.images = in.createTypedArrayList(ImageBean.CREATOR);
    }

    /**
     * Rebuilds an instance through the protected constructor, reading the fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<AdvertisingBean> CREATOR = new Creator<AdvertisingBean>() {
        @Override
        public AdvertisingBean createFromParcel(Parcel source) {
            return new AdvertisingBean(source);
        }

        @Override
        public AdvertisingBean[] newArray(int size) {
            return new AdvertisingBean[size];
        }
    };
}
