/*
 * Holds two date strings, the next day and the last day of the week, with getters and setters; no
 * parsing or date math happens here, so the format is whatever the setter received.
 */
package net.ixrito.wkzjapp.bean;

public class RankingDate {
    private String nextDayFormat;
    private String lastDayOfWeek;

    public String getNextDayFormat() {
        return nextDayFormat;
    }

    public void setNextDayFormat(String nextDayFormat) {
        this.nextDayFormat = nextDayFormat;
    }

    public String getLastDayOfWeek() {
        return lastDayOfWeek;
    }

    public void setLastDayOfWeek(String lastDayOfWeek) {
        this.lastDayOfWeek = lastDayOfWeek;
    }
}
