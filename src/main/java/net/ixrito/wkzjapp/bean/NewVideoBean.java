/*
 * Holds viewing statistics for one video: its title and length, the counts of users watching,
 * finished and not yet watching, and the list of users currently watching. The counts and the list
 * are set separately, so the list size need not equal watchingNum.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class NewVideoBean {
    private String title;
    private int watchingNum;
    private int watchedNum;
    private int notwatchNum;
    private String length;
    private List<PublishHomeWorkUserInfo> watchingUser;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(int watchingNum) {
        this.watchingNum = watchingNum;
    }

    public int getWatchedNum() {
        return watchedNum;
    }

    public void setWatchedNum(int watchedNum) {
        this.watchedNum = watchedNum;
    }

    public int getNotwatchNum() {
        return notwatchNum;
    }

    public void setNotwatchNum(int notwatchNum) {
        this.notwatchNum = notwatchNum;
    }

    /**
     * A null length is returned as an empty string, so the value can be shown without a null
     * check.
     */
    public String getLength() {
        return length==null?"":length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public List<PublishHomeWorkUserInfo> getWatchingUser() {
        return watchingUser;
    }

    public void setWatchingUser(List<PublishHomeWorkUserInfo> watchingUser) {
        this.watchingUser = watchingUser;
    }
}
