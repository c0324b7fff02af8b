package net.ixrito.wkzjapp.bean;

public class RankingDate {
    private String nextDayFormat;
    private String lastDayOfWeek;

    public String getNextDayFormat() {
        return nextDayFormat;
    }

    public String getLastDayOfWeek() {
        return lastDayOfWeek;
    }

}
