package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * Read-only view of an order for display, made Parcelable: its status, amount, trade and pay
 * times, and encashment type, account, name and memo, all as strings.
 */
public interface IOrder extends Parcelable {
    String getStatus();

    String getTotalfee();

    String getTradetime();

    String getPaytime();

    String getEncashtype();

    String getEncashaccount();

    String getEncashrealname();

    String getEncashmemo();
}
