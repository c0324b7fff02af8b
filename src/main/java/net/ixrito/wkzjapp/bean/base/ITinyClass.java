/*
 * Parcelable contract for a priced listing item: id, title, thumbnail, subject, booklet and grade
 * labels, permit type, price, visit and comment counts, and the author's id, name and avatar.
 */
package net.ixrito.wkzjapp.bean.base;

import android.os.Parcelable;

public interface ITinyClass extends Parcelable {
    String getBookletdesc();

    String getSubjectdesc();

    int getResid();

    String getTitle();

    String getThumbsmall();

    String getCreatetime();

    float getPrice();

    void setPrice(float price);

    String getGradedesc();

    String getPermittype();

    int getVisitnum();

    String getUseravatar();

    String getUsername();

    int getCommentnum();

    void setCommentnum(int commentnum);

    int getUserid();
}
