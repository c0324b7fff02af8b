/*
 * One ranking row with a String id, a name, an avatar and an int score, all with getters only;
 * rank alone has a setter, so the position can be written after the row exists.
 */
package net.ixrito.wkzjapp.bean;

public class RankingInfo {
    private String id;
    private String name;
    private String avatar;
    private int score;
    private int rank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
