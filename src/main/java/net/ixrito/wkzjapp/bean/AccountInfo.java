/*
 * Holds one account record as plain string fields, filled through setters or rebuilt from a
 * Parcel. Status, pay time and encash details are read through the overridden interface getters.
 * writeToParcel and the Parcel constructor move all fourteen fields in one fixed order, so the two
 * must change together. Adding, removing or reordering a field on only one side shifts every later
 * read onto the wrong field. CREATOR is what Android uses to recreate the record from a Parcel.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import net.ixrito.wkzjapp.bean.interf.IOrder;
import net.ixrito.wkzjapp.widegt.dialog.IReward;

import net.ixrito.wkzjapp.widegt.dialog.IReward;

/**
 * One account record (an order). The type and status codes are two-digit strings: tradestatus "10"
 * means paid. A withdrawal also carries its encash type, account, holder and memo, and the time it was
 * paid out; its detail screen reads it as an IOrder.
 */
public class AccountInfo implements Parcelable, IReward, IOrder {
    private String tradeno;
    private String tradetype;
    private String targettype;
    private String tradestatus;
    private String paytype;
    private String totalfee;
    private String tradememo;
    private String tradetime;
    /**
     * totalfee and balance are strings like every other field here, so any sum, comparison or
     * formatting has to parse them first.
     */
    private String balance;
    /**
     * paytime and the four encash fields have getters but no setters in this class; in the shown
     * code only the Parcel constructor assigns them.
     */
    private String paytime;
    private String encashtype;
    private String encashaccount;
    private String encashrealname;
    private String encashmemo;

    @Override
    public String getStatus() {
        // getStatus and getTradestatus read the same field, so a code stored with setTradestatus
        // is what the interface side sees as the status.
        return tradestatus;
    }

    @Override
    public String getPaytime() {
        return paytime;
    }

    @Override
    public String getEncashtype() {
        return encashtype;
    }

    @Override
    public String getEncashaccount() {
        return encashaccount;
    }

    @Override
    public String getEncashrealname() {
        return encashrealname;
    }

    @Override
    public String getEncashmemo() {
        return encashmemo;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getTargettype() {
        return targettype;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getTradestatus() {
        return tradestatus;
    }

    public void setTradestatus(String tradestatus) {
        this.tradestatus = tradestatus;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getTradememo() {
        return tradememo;
    }

    public void setTradememo(String tradememo) {
        this.tradememo = tradememo;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole format: Parcel strings carry no field names, and the Parcel
        // constructor reads these fourteen strings back by position, so a mismatch puts values in
        // the wrong fields without any error.
        dest.writeString(this.tradeno);
        dest.writeString(this.tradetype);
        dest.writeString(this.targettype);
        dest.writeString(this.tradestatus);
        dest.writeString(this.paytype);
        dest.writeString(this.totalfee);
        dest.writeString(this.tradememo);
        dest.writeString(this.tradetime);
        dest.writeString(this.balance);
        dest.writeString(this.paytime);
        dest.writeString(this.encashtype);
        dest.writeString(this.encashaccount);
        dest.writeString(this.encashrealname);
        dest.writeString(this.encashmemo);
    }

    /**
     * Leaves every field null until a setter or the Parcel constructor fills it.
     */
    public AccountInfo() {
    }

    protected AccountInfo(Parcel in) {
        // Reads mirror writeToParcel one for one; a null string written there comes back as null
        // here.
        this.tradeno = in.readString();
        this.tradetype = in.readString();
        this.targettype = in.readString();
        this.tradestatus = in.readString();
        this.paytype = in.readString();
        this.totalfee = in.readString();
        this.tradememo = in.readString();
        this.tradetime = in.readString();
        this.balance = in.readString();
        this.paytime = in.readString();
        this.encashtype = in.readString();
        this.encashaccount = in.readString();
        this.encashrealname = in.readString();
        this.encashmemo = in.readString();
    }

    /**
     * Rebuilds records from a Parcel through the protected constructor; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
