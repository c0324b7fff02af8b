/*
 * Carries five parallel lists of user entries and moves them across Android Parcel boundaries.
 * writeToParcel writes praise1 through praise5 in order, and the Parcel constructor reads them
 * back in that same order, each element rebuilt by PublishHomeWorkUserInfo.CREATOR. CREATOR is the
 * entry point readParcelable uses, as PublishHomeWork does for its praise field.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PraiseBean  implements Parcelable {
    private List<PublishHomeWorkUserInfo> praise1;
    private List<PublishHomeWorkUserInfo> praise2;
    private List<PublishHomeWorkUserInfo> praise3;
    private List<PublishHomeWorkUserInfo> praise4;
    private List<PublishHomeWorkUserInfo> praise5;

    public List<PublishHomeWorkUserInfo> getPraise1() {
        return praise1;
    }

    public void setPraise1(List<PublishHomeWorkUserInfo> praise1) {
        this.praise1 = praise1;
    }

    public List<PublishHomeWorkUserInfo> getPraise2() {
        return praise2;
    }

    public void setPraise2(List<PublishHomeWorkUserInfo> praise2) {
        this.praise2 = praise2;
    }

    public List<PublishHomeWorkUserInfo> getPraise3() {
        return praise3;
    }

    public void setPraise3(List<PublishHomeWorkUserInfo> praise3) {
        this.praise3 = praise3;
    }

    public List<PublishHomeWorkUserInfo> getPraise4() {
        return praise4;
    }

    public void setPraise4(List<PublishHomeWorkUserInfo> praise4) {
        this.praise4 = praise4;
    }

    public List<PublishHomeWorkUserInfo> getPraise5() {
        return praise5;
    }

    public void setPraise5(List<PublishHomeWorkUserInfo> praise5) {
        this.praise5 = praise5;
    }

    @Override
    public int describeContents() {
        // Zero flags that nothing here, such as a file descriptor, needs special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence praise1..praise5 must stay in step with the reads in PraiseBean(Parcel);
        // reordering either side silently lands lists in the wrong fields. writeTypedList writes a
        // -1 length for a null list, so a null field comes back null rather than empty.
        dest.writeTypedList(this.praise1);
        dest.writeTypedList(this.praise2);
        dest.writeTypedList(this.praise3);
        dest.writeTypedList(this.praise4);
        dest.writeTypedList(this.praise5);
    }

    public PraiseBean() {
    }

    /**
     * Mirror of writeToParcel: each createTypedArrayList consumes one list written there, in the
     * same order.
     */
    protected PraiseBean(Parcel in) {
        this.praise1 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise2 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise3 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise4 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise5 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
    }

    /**
     * Parcelable requires this public static field; the framework calls createFromParcel to
     * rebuild an instance and newArray to size typed arrays.
     */
    public static final Creator<PraiseBean> CREATOR = new Creator<PraiseBean>() {
        @Override
        public PraiseBean createFromParcel(Parcel source) {
            return new PraiseBean(source);
        }

        @Override
        public PraiseBean[] newArray(int size) {
            return new PraiseBean[size];
        }
    };
}
