/*
 * Pairs a StatisticsNum of totals with a list of StatisticsUser rows. Both are returned as stored
 * and may be null.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;

public class SubmitStatistics {
    private StatisticsNum number;
    private List<StatisticsUser> user;

    public StatisticsNum getNumber() {
        return number;
    }

    public List<StatisticsUser> getUser() {
        return user;
    }
}
