/*
 * Holds one process-wide homework list. instance() creates the holder under the class lock, and
 * destroy() empties the list in place and drops the holder, so the next instance() call returns a
 * new, empty one.
 */
package net.ixrito.wkzjapp.newui.newwork.helper;

import java.util.List;

import net.ixrito.wkzjapp.bean.BaseHomeWork;

public class HomeworkHelper {

    private static HomeworkHelper homeworkHelper;
    private List<BaseHomeWork> homeWorkList;

    public synchronized static HomeworkHelper instance() {
        if (null == homeworkHelper) {
            homeworkHelper = new HomeworkHelper();
        }
        return homeworkHelper;
    }


    public List<BaseHomeWork> getHomeworkList() {
        return homeWorkList;
    }

    public void setHomeworList(List<BaseHomeWork> homeworkList) {
        this.homeWorkList = homeworkList;
    }


    public void destroy() {
        clear();
        homeWorkList = null;
        homeworkHelper = null;
    }

    /**
     * Empties the list in place, which also empties it for any caller that still holds the same
     * list reference.
     */
    public void clear() {
        if (null != homeWorkList) {
            homeWorkList.clear();
        }
    }
}
