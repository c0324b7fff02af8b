/*
 * Pairs an analysis text with a list of Media and passes both through a Parcel. The string goes
 * first, then the typed list, which is read back with Media.CREATOR. Write and read order must
 * match, and Media has to stay Parcelable for this to work.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

/**
 * Analysis of a question: its text and its media.
 */
public class Analysis implements Parcelable {
    private String text;
    private List<Media> data;

    public Analysis() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Media> getData() {
        return data;
    }

    public void setData(List<Media> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // Each Media is written through its own writeToParcel; a null list is read back as null.
        dest.writeTypedList(this.data);
    }

    protected Analysis(Parcel in) {
        this.text = in.readString();
        this.data = in.createTypedArrayList(Media.CREATOR);
    }

    public static final Creator<Analysis> CREATOR = new Creator<Analysis>() {
        @Override
        public Analysis createFromParcel(Parcel source) {
            return new Analysis(source);
        }

        @Override
        public Analysis[] newArray(int size) {
            return new Analysis[size];
        }
    };
}
