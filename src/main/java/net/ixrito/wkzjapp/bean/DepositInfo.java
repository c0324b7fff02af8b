/*
 * Pairs two accounts and lets the pair travel between screens as a Parcelable. Each nested
 * DepositTypeInfo parcels its single account text itself, so DepositInfo only writes and reads the
 * two objects, alipay first and wechat second.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cash-out accounts of the user: the bound Alipay and WeChat accounts. An account whose account
 * text is empty is not bound yet.
 */
public class DepositInfo implements Parcelable {
    private DepositTypeInfo alipay;
    private DepositTypeInfo wechat;

    public DepositTypeInfo getAlipay() {
        return alipay;
    }

    public void setAlipay(DepositTypeInfo alipay) {
        this.alipay = alipay;
    }

    public DepositTypeInfo getWechat() {
        return wechat;
    }

    public void setWechat(DepositTypeInfo wechat) {
        this.wechat = wechat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the object, so either account may be null
        // and will be read back as null.
        dest.writeParcelable(this.alipay, flags);
        dest.writeParcelable(this.wechat, flags);
    }

    public DepositInfo() {
    }

    protected DepositInfo(Parcel in) {
        // The class loader of DepositTypeInfo lets the reader find the class from its stored name.
        // The order must stay alipay then wechat to match writeToParcel.
        this.alipay = in.readParcelable(DepositTypeInfo.class.getClassLoader());
        this.wechat = in.readParcelable(DepositTypeInfo.class.getClassLoader());
    }

    public static final Creator<DepositInfo> CREATOR = new Creator<DepositInfo>() {
        @Override
        public DepositInfo createFromParcel(Parcel source) {
            return new DepositInfo(source);
        }

        @Override
        public DepositInfo[] newArray(int size) {
            return new DepositInfo[size];
        }
    };

    /**
     * One cash-out account.
     */
    public static class DepositTypeInfo implements Parcelable {
        /**
         * The bound account text; it is empty while the account is not bound.
         */
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.account);
        }

        public DepositTypeInfo() {
        }

        protected DepositTypeInfo(Parcel in) {
            this.account = in.readString();
        }

        /**
         * A public static CREATOR is required so that DepositInfo's readParcelable can build this
         * nested type.
         */
        public static final Creator<DepositTypeInfo> CREATOR = new Creator<DepositTypeInfo>() {
            @Override
            public DepositTypeInfo createFromParcel(Parcel source) {
                return new DepositTypeInfo(source);
            }

            @Override
            public DepositTypeInfo[] newArray(int size) {
                return new DepositTypeInfo[size];
            }
        };
    }
}
