/*
 * Holds the learnid and serialid ints, both 0 until filled, with getters only.
 */
package net.ixrito.wkzjapp.bean;

public class PlayRecoderId {
    private int learnid;
    private int serialid;

    public int getLearnid() {
        return learnid;
    }

    public int getSerialid() {
        return serialid;
    }
}
