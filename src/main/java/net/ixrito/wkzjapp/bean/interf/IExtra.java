/*
 * Parcelable bundle of extra values, mixing String ids with int action, question and task numbers,
 * read only through getters.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

public interface IExtra extends Parcelable {

    String getLiveid();

    String getClsid();

    String getType();

    int getActiontype();
     int getQuestionid();
     int getTaskId();
     String getCreateflag();
}
