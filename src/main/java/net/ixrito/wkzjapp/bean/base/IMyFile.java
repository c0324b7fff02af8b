/*
 * Extends the homework item contract with a file type, a selection flag and an id. Its codes 200
 * to 213 lie outside every IHomeWork type code, so both sets can share one int space.
 */
package net.ixrito.wkzjapp.bean.base;

public interface IMyFile extends IHomeWork {
    int MY_FILE_TYPE_FOLDER = 200;
    int MY_FILE_TYPE_TINY_CLASS = 201;
    int MY_FILE_TYPE_RES = 202;
    int MY_FILE_TYPE_QUESTION = 203;
    int MY_FILE_TYPE_COURSE = 204;
    int MY_FILE_TYPE_LIVE = 205;
    int MY_FILE_TYPE_MICRO_LESSON = 206;
    int MY_FILE_TYPE_ANS_TO_QUES = 207;
    /***折叠层次*****/
    int LEVEL_ONE=210;
    int LEVEL_TWO=211;
    int LEVEL_THREE=212;
    int LEVEL_FOUR=213;
    int getFileType();

    boolean isChoose();

    void setChoose(boolean choose);

    int getId();

}
