/*
 * Parcelable contract for a listed resource: id, uploader avatar and name, extension, subject,
 * booklet and grade labels, creation time, title, visit count and resource type.
 */
package net.ixrito.wkzjapp.bean.base;

import android.os.Parcelable;

public interface IResource extends Parcelable {
    int getResid();

    String getUseravatar();

    void setUseravatar(String useravatar);

    String getExtension();

    String getSubjectdesc();

    String getCreatetime();

    String getTitle();

    int getVisitnum();

    String getBookletdesc();

    String getGradedesc();

    String getRestype();

    String getUsername();

    void setUsername(String username);
}
