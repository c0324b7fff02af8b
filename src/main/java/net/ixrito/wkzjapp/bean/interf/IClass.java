/*
 * Parcelable read view of a class record, made almost entirely of getters. The valid flag and the
 * small thumbnail are the only values callers can change through this interface. Counts such as
 * members, homework and students are ints, while ids, flags and times are Strings; getClsid is an
 * int, distinct from the String getClassid.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

public interface IClass extends Parcelable {

     int getClsid();

     String getClassid();

     String getClassname();

     String getCltype();

     int getMemcount();

     String getCreatetime();

     String getTribeid();

     String getCreateflag();

     String getSubjectdesc();

     String getGradedesc();

     String getMgrflag();

     String getValidflag();

     String getUsername();

     String getInvitationurl();

    void setValidflag(String flag);

     String getThumbsmall();

    void setThumbsmall(String thumbsmall);

    int getHomeworkcount();

    int getStudentnum();


}
