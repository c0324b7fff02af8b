/*
 * Parcelable record of a user in a ranking: group id, name and logo, a personal name, a score,
 * avatar, user id and name. writeToParcel and the Parcel constructor move the eight fields in one
 * fixed order, and CREATOR rebuilds instances through that constructor, so Android can pass the
 * object between components.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalBean implements Parcelable {
    private int groupid;
    private String groupname;
    private String logo;
    private String personalname;
    private int score;
    private String useravtar;
    private int userid;
    private String username;

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getLogo() {
        return logo;
    }

    public String getPersonalname() {
        return personalname;
    }

    public void setPersonalname(String personalname) {
        this.personalname = personalname;
    }

    public int getScore() {
        return score;
    }

    public String getUseravtar() {
        return useravtar;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor field for field; swapping
        // two writes of the same kind silently swaps values, and of different kinds misreads
        // everything after.
        dest.writeInt(this.groupid);
        dest.writeString(this.groupname);
        dest.writeString(this.logo);
        dest.writeString(this.personalname);
        dest.writeInt(this.score);
        dest.writeString(this.useravtar);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
    }

    public PersonalBean() {
    }

    protected PersonalBean(Parcel in) {
        this.groupid = in.readInt();
        this.groupname = in.readString();
        this.logo = in.readString();
        this.personalname = in.readString();
        this.score = in.readInt();
        this.useravtar = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
    }

    public static final Creator<PersonalBean> CREATOR = new Creator<PersonalBean>() {
        @Override
        public PersonalBean createFromParcel(Parcel source) {
            return new PersonalBean(source);
        }

        @Override
        public PersonalBean[] newArray(int size) {
            return new PersonalBean[size];
        }
    };
}
