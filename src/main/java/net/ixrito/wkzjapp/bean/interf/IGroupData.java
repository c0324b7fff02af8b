/*
 * Parcelable read-only view of a group's data. GROUP_REQUEST_DATA is a shared string key. The
 * member count is an int, but the resource, question and video counts come back as Strings.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

public interface IGroupData extends Parcelable {

    String GROUP_REQUEST_DATA = "group_request_data";

    String getTribeid();

    String getTgid();

    String getGroupname();

    String getCreateflag();

    int getMemnum();

    String getResourcenum();

    String getQuestionnum();

    String getVideonum();
}
