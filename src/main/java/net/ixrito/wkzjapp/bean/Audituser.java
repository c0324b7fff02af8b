/*
 * Groups user lists into seven buckets (praised, unpraised and praise1 to praise5) so the whole
 * group can pass between Android components as a Parcelable. writeToParcel writes each list with
 * writeTypedList, and the Parcel constructor reads them back with createTypedArrayList in the same
 * order, using the element type's CREATOR. The getters and setters hand the list references in and
 * out with no checks.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Audituser implements Parcelable {
    private List<PublishHomeWorkUserInfo> praised;

    private List<PublishHomeWorkUserInfo> unpraised;

    private List<PublishHomeWorkUserInfo> praise1;
    private List<PublishHomeWorkUserInfo> praise2;
    private List<PublishHomeWorkUserInfo> praise3;
    private List<PublishHomeWorkUserInfo> praise4;
    private List<PublishHomeWorkUserInfo> praise5;

    public List<PublishHomeWorkUserInfo> getPraised() {
        return praised;
    }

    public void setPraised(List<PublishHomeWorkUserInfo> praised) {
        this.praised = praised;
    }

    public List<PublishHomeWorkUserInfo> getUnpraised() {
        return unpraised;
    }

    public void setUnpraised(List<PublishHomeWorkUserInfo> unpraised) {
        this.unpraised = unpraised;
    }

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

    public List<PublishHomeWorkUserInfo> getPraise5() {
        return praise5;
    }

    public void setPraise5(List<PublishHomeWorkUserInfo> praise5) {
        this.praise5 = praise5;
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

    /**
     * Creates an empty instance whose seven lists are all null until set.
     */
    public Audituser() {

    }

    /**
     * Returns 0 because none of the parcelled content is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These seven writes must stay in the same order as the reads in the Parcel constructor,
        // or one bucket's users would land in another. A null list is written as a marker and
        // comes back as null rather than as an empty list.
        dest.writeTypedList(this.praised);
        dest.writeTypedList(this.unpraised);
        dest.writeTypedList(this.praise1);
        dest.writeTypedList(this.praise2);
        dest.writeTypedList(this.praise3);
        dest.writeTypedList(this.praise4);
        dest.writeTypedList(this.praise5);
    }

    /**
     * Required by Parcelable to rebuild instances. newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<Audituser> CREATOR = new Creator<Audituser>() {
        @Override
        public Audituser createFromParcel(Parcel source) {
            return new Audituser(source);
        }

        @Override
        public Audituser[] newArray(int size) {
            return new Audituser[size];
        }
    };

    /**
     * Reads the lists in write order. The constructor is protected, so outside code builds
     * instances through CREATOR or the public no-arg constructor.
     */
    protected Audituser(Parcel in) {
        this.praised = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.unpraised = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise1 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise2 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise3 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise4 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.praise5 = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
    }
}
