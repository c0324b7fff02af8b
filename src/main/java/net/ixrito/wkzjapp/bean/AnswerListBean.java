/*
 * Plain holder for one answer as delivered: the author's id, name, avatar, type and gender, the
 * creation time, the text, the attached media, and the praise and comment counts. Nothing is
 * computed or checked here. The yes/no flags arrive as strings, so they must be compared as text
 * rather than treated as booleans.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

/**
 * One answer to a class question. isanonymous and best are "1" for yes; gender "1" is male.
 */
public class AnswerListBean {
    /**
     * answerid and userid are ints, so a missing value reads as 0 rather than null.
     */
    private int answerid;
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    private String gender;
    /**
     * Compare with "1".equals(isanonymous): this gives true for "1", false for "0" or any other
     * text, and false for null without throwing.
     */
    private String isanonymous;
    private String createtime;
    private String description;
    private List<Media> data;
    /**
     * Counts start at 0; the setters store whatever they are given, negatives included.
     */
    private int praisenum;
    private int commentnum;
    private String best;

    public int getAnswerid() {
        return answerid;
    }

    public void setAnswerid(int answerid) {
        this.answerid = answerid;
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

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Media> getData() {
        return data;
    }

    public void setData(List<Media> data) {
        this.data = data;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

}
