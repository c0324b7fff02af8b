package net.ixrito.wkzjapp.bean.base;

import android.os.Parcelable;

/**
 * View and file type codes. The values are not in declaration order, and HEADER (2) sits among
 * them, so a new code must not reuse any listed number.
 */
public interface IHomeWork extends Parcelable {

    int TYPE_MY_TINY_CLASS = 0;//教师端微课
    int TYPE_MY_QUESTION = 1;//我的考题
    int TYPE_MY_FAVORITE = 3;//我的收藏
    int HEADER = 2; //头部

    int TYPE_GROUP_TINY_CLASS = 6;//试卷 教师端微课
    int TYPE_GROUP_QUESTION = 4;//试卷 考题
    int TYPE_GROUP_FOLDER = 7;    //试卷 文件夹
    int TYPE_GROUP_RESOURCE = 5;//试卷 资源
    int TYPE_GROUP_NULL = 8;//试卷 无占位

    int TYPE_QUEST_ONLINE = 9; //在线作业
    int TYPE_NULL = 103;
    int TYPE_COURSE = 105;//课程
    int TYPE_LIVE = 106;//直播
    int TYPE_MICRO_LESSON = 107;//微课
    int TYPE_ANS_TO_QUES = 108;//答疑
    int TYPE_ONLINE_QUES = 109;//在线微测

    /**
     * These reuse descriptions from the 0-9 range but are distinct codes.
     */
    int TYPE_TINY_CLASS = 100;//教师端微课
    int TYPE_QUESTION = 101;//考题
    int TYPE_RESOURCE = 102;//资源
    int TYPE_FOLDER = 104;//文件夹

    /**
     * 获得作业文件的标题
     * @return
     */
    String getTitle();

    /**
     * 获得真实的类型 真实的类型的showtag不一定是真实的文件夹
     * @return
     */
    int getRealType();

    /**
     * 设置文件项的类型
     * @param type
     */
    void setType(int type);

    /**
     * 获得view显示的类型
     * @return
     */
    int getWorkType();

    /**
     * 获得作业文件在view可以识别的唯一id号
     * @return
     */
    int getHomeWorkResid();

    /**
     * 获得作业文件在服务器上的参数
     * @return
     */
    String getHomeWorkType();
}
