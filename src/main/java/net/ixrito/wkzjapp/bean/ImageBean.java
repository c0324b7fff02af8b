/*
 * Carries a picture's type and url as a Parcelable, so a list of pictures can be handed between
 * screens.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture of an advertising; type "10" is the tablet picture.
 */
public class ImageBean implements Parcelable {
    /**
     * Kept as text, so the "10" check is a string comparison, not a number comparison.
     */
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, then url. The parcel constructor reads them back in this same order, since
        // a Parcel has no field names.
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
