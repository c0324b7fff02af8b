/*
 * Holds the counts uncommittedNum, committedNum and itemcount together with a list of
 * SubmissionItemBean entries, each through plain accessors.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class HomeWorkSubmissionData {
    private int uncommittedNum;
    private int committedNum;
    /**
     * Stored on its own. Nothing here keeps it equal to the size of data or to the sum of the two
     * counts above.
     */
    private int itemcount;
    private List<SubmissionItemBean> data;

    public int getUncommittedNum() {
        return uncommittedNum;
    }

    public void setUncommittedNum(int uncommittedNum) {
        this.uncommittedNum = uncommittedNum;
    }

    public int getCommittedNum() {
        return committedNum;
    }

    public void setCommittedNum(int committedNum) {
        this.committedNum = committedNum;
    }

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public List<SubmissionItemBean> getData() {
        return data;
    }

    public void setData(List<SubmissionItemBean> data) {
        this.data = data;
    }
}
