/*
 * Adds eight string fields to TrendsExtra and parcels them after the parent's own fields.
 * writeToParcel writes them in a fixed order and the Parcel constructor reads them back in that
 * same order, so a new field must go at the same position in both.
 */
package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.TrendsExtra;

/**
 * Extra of a system notice: what TrendsExtra holds, the live of a live notice, and for a deposit
 * notice the account, money, holder, status and times of the withdrawal.
 */
public class NoticeExtra extends TrendsExtra {
    private String account;
    private String money;
    private String realname;
    private String status;
    private String tradetime;
    private String paytime;
    private String encashmemo;
    private String liveid;

    /**
     * Overrides the parent's getter, so a caller holding a TrendsExtra reference still gets this
     * class's liveid.
     */
    @Override
    public String getLiveid() {
        return liveid;
    }

    public String getAccount() {
        return account;
    }

    public String getMoney() {
        return money;
    }

    public String getRealname() {
        return realname;
    }

    public String getStatus() {
        return status;
    }

    public String getTradetime() {
        return tradetime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getEncashmemo() {
        return encashmemo;
    }

    public NoticeExtra() {
    }

    protected NoticeExtra(Parcel in) {
        // The parent's fields come first in the parcel, matching super.writeToParcel being called
        // first below.
        super(in);
        account = in.readString();
        money = in.readString();
        realname = in.readString();
        status = in.readString();
        tradetime = in.readString();
        paytime = in.readString();
        encashmemo = in.readString();
        // liveid is read last because it is written last. Reading in any other order would put
        // each value into the wrong field.
        liveid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(account);
        dest.writeString(money);
        dest.writeString(realname);
        dest.writeString(status);
        dest.writeString(tradetime);
        dest.writeString(paytime);
        dest.writeString(encashmemo);
        dest.writeString(liveid);
    }

    /**
     * readParcelable finds this through the public static field named CREATOR and uses it to
     * rebuild a NoticeExtra.
     */
    public static final Parcelable.Creator<NoticeExtra> CREATOR = new Parcelable.Creator<NoticeExtra>() {
        @Override
        public NoticeExtra createFromParcel(Parcel in) {
            return new NoticeExtra(in);
        }

        @Override
        public NoticeExtra[] newArray(int size) {
            return new NoticeExtra[size];
        }
    };
}
