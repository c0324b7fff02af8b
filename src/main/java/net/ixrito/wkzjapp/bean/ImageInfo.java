package net.ixrito.wkzjapp.bean;

import android.os.Parcel;

import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * Picture attached to a homework. It is a network picture (MediaPic), so the homework screens show
 * it in their media lists beside the other IMedia.
 */
public class ImageInfo extends MediaPic {

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
