/*
 * Shared contract for group content entries: a file type code from 200 to 204, an ownership test
 * and a selection flag, on top of IHomeWork.
 */
package net.ixrito.wkzjapp.bean.group;

import net.ixrito.wkzjapp.bean.base.IHomeWork;

public interface IGroupAllItem extends IHomeWork {


    int GROUP_TYPE_FOLDER = 200;
    int GROUP_TYPE_TINY_CLASS = 201;
    int GROUP_TYPE_RESOURCE = 202;
    int GROUP_TYPE_QUESTION = 203;
    int GROUP_TYPE_NULL = 204;

    boolean isMyself();
    int getFileType();
    boolean isChoose();
    void setChoose(boolean isChoose);

}
