/*
 * Contract for a top-level share screen. Integer constants tag screen kinds (0 to 6) and content
 * categories (10 to 14). Implementers report their type, their previous type and their parent, and
 * take data changes and check counts.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 * Description:我的共享一级界面
 */

public interface IOuterFrg {

    int OUTER_FILE_FIRST = 0;
    int OUTER_FILE_SECOND = 1;
    int OUTER_ASSIGN = 2;
    int OUTER_EDIT = 3;
    int OUTER_MY_FILE_LEVEL_TWO = 4;
    int OUTER_MY_FILE_LEVEL_THREE = 5;
    int OUTER_ONLINE_QUESTION = 6;


    int GROUP_TINY_CLASS = 10;
    int GROUP_QUESTION = 11;
    int MY_FILE_TINY_CLASS = 12;
    int MY_FILE_QUESTION = 13;
    int MY_FILE_RESOURCE = 14;

    int getType();

    int getPreFrgType();

    IParent getParent();

    void notifyDataChange(int type, IFileData data);

    void notifyCheck(int checkType, int count);


}
