/*
 * Plain mutable holder for one user's viewing record: who watched (avatar, id, name), when (start
 * and last start times), how much (play count, total and watched progress, learning length),
 * whether it was seen, a learn id and a source. Two lists of this same type let a record contain
 * child records, so instances can nest to any depth. It has no serialization code of its own.
 * Every field stays null, 0 or false until its setter runs.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class TinyClassLookingRecord {
    private String useravatar;
    private int userid;
    private String username;
    private String laststarttime;
    private String starttime;
    /**
     * Play count and both progress values are held as Strings, so the caller has to parse them
     * before any arithmetic or comparison.
     */
    private String playnum;
    private String totalProgress;
    private String watchProgress;
    private boolean issee;
    private int learnid;
    /**
     * Both self-typed lists are null until set, so code that walks nested records must check for
     * null before iterating.
     */
    private List<TinyClassLookingRecord> seeData;
    private List<TinyClassLookingRecord> serials;
    private String source;
    private String learnlen;

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLearnlen() {
        return learnlen;
    }

    public void setLearnlen(String learnlen) {
        this.learnlen = learnlen;
    }

    public String getLaststarttime() {
        return laststarttime;
    }

    public void setLaststarttime(String laststarttime) {
        this.laststarttime = laststarttime;
    }

    public String getPlaynum() {
        return playnum;
    }

    public void setPlaynum(String playnum) {
        this.playnum = playnum;
    }

    public String getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(String totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(String watchProgress) {
        this.watchProgress = watchProgress;
    }

    /**
     * The boolean getter uses the is-prefix on the field name issee, giving isIssee.
     */
    public boolean isIssee() {
        return issee;
    }

    public void setIssee(boolean issee) {
        this.issee = issee;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getLearnid() {
        return learnid;
    }

    public void setLearnid(int learnid) {
        this.learnid = learnid;
    }

    public List<TinyClassLookingRecord> getSeeData() {
        return seeData;
    }

    public void setSeeData(List<TinyClassLookingRecord> seeData) {
        this.seeData = seeData;
    }

    public List<TinyClassLookingRecord> getSerials() {
        return serials;
    }

    public void setSerials(List<TinyClassLookingRecord> serials) {
        this.serials = serials;
    }
}
