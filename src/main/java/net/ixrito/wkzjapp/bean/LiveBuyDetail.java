/*
 * A Parcelable with no fields: writeToParcel writes nothing and the protected Parcel constructor
 * reads nothing, so every instance that goes through a Parcel comes back as an empty object.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What joining a live lesson costs; handed to the order screen.
 */
public class LiveBuyDetail implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public LiveBuyDetail() {
    }

    protected LiveBuyDetail(Parcel in) {
    }

    /**
     * Required by the Parcelable contract; both methods only construct objects.
     */
    public static final Creator<LiveBuyDetail> CREATOR = new Creator<LiveBuyDetail>() {
        @Override
        public LiveBuyDetail createFromParcel(Parcel source) {
            return new LiveBuyDetail(source);
        }

        @Override
        public LiveBuyDetail[] newArray(int size) {
            return new LiveBuyDetail[size];
        }
    };
}
