/*
 * Read-only holder of three int counts: member, commit and interactive. Each is 0 unless it is
 * filled in.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class StatisticsNum {
    private int member;
    private int commit;
    private int interactive;

    public int getMember() {
        return member;
    }

    public int getCommit() {
        return commit;
    }

    public int getInteractive() {
        return interactive;
    }
}
