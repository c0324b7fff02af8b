package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of binding a phone (api-version 1): mergeflag "1" means the phone already belongs to
 * another account, whose username the merge screens show. It travels to them through an Intent.
 */
public class AccountBindPhone implements Parcelable {
    private String mergeflag;
    private String username;

    public String getMergeflag() {
        return mergeflag;
    }

    public void setMergeflag(String mergeflag) {
        this.mergeflag = mergeflag;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mergeflag);
        dest.writeString(this.username);
    }

    public AccountBindPhone() {
    }

    protected AccountBindPhone(Parcel in) {
        this.mergeflag = in.readString();
        this.username = in.readString();
    }

    public static final Creator<AccountBindPhone> CREATOR = new Creator<AccountBindPhone>() {
        @Override
        public AccountBindPhone createFromParcel(Parcel source) {
            return new AccountBindPhone(source);
        }

        @Override
        public AccountBindPhone[] newArray(int size) {
            return new AccountBindPhone[size];
        }
    };
}
