/*
 * One row of a ranking list: user id, name, avatar, group name and logo, score and a count,
 * readable through getters. Only rank has a setter, so the position can be set after the other
 * fields are filled.
 */
package net.ixrito.wkzjapp.bean;

public class RankingDetailBean {
    private int userid;
    private String username;
    private String useravatar;
    private String groupname;
    private String logo;
    private int score;
    private int number;
    private int rank;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getLogo() {
        return logo;
    }

    public int getScore() {
        return score;
    }

    public int getNumber() {
        return number;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
