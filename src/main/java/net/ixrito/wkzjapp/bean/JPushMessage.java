/*
 * Wraps one Extra so it can cross screens inside a Parcel. writeToParcel nests the Extra, and the
 * protected constructor, reached through CREATOR, unpacks it again.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pushed message handed to the screens it opens; extra says which class or lesson it is about.
 */
public class JPushMessage implements Parcelable {
    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Hands off to Extra's own parcelling. writeParcelable also records the class name, so the
        // reading side must pass a class loader that can find Extra.
        dest.writeParcelable(this.extra, flags);
    }

    public JPushMessage() {
    }

    protected JPushMessage(Parcel in) {
        this.extra = in.readParcelable(Extra.class.getClassLoader());
    }

    public static final Creator<JPushMessage> CREATOR = new Creator<JPushMessage>() {
        @Override
        public JPushMessage createFromParcel(Parcel source) {
            return new JPushMessage(source);
        }

        @Override
        public JPushMessage[] newArray(int size) {
            return new JPushMessage[size];
        }
    };
}
