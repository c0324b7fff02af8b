/*
 * Holds an average score and the five star shares as floats, set through setters. Nothing here
 * checks that the shares add up to 100 or that the average lies in any range.
 */
package net.ixrito.wkzjapp.bean;

/**
 * Average score with the share of each star count (percent).
 */
public class AverageScore {
    /**
     * These are floats, so totals may not be exact: three shares of 33.3 sum to 99.9, not 100.
     */
    private float averagescore;
    private float star1percent;
    private float star2percent;
    private float star3percent;
    private float star4percent;
    private float star5percent;

    public float getAveragescore() {
        return averagescore;
    }

    public void setAveragescore(float averagescore) {
        this.averagescore = averagescore;
    }

    public float getStar1percent() {
        return star1percent;
    }

    public void setStar1percent(float star1percent) {
        this.star1percent = star1percent;
    }

    public float getStar2percent() {
        return star2percent;
    }

    public void setStar2percent(float star2percent) {
        this.star2percent = star2percent;
    }

    public float getStar3percent() {
        return star3percent;
    }

    public void setStar3percent(float star3percent) {
        this.star3percent = star3percent;
    }

    public float getStar4percent() {
        return star4percent;
    }

    public void setStar4percent(float star4percent) {
        this.star4percent = star4percent;
    }

    public float getStar5percent() {
        return star5percent;
    }

    public void setStar5percent(float star5percent) {
        this.star5percent = star5percent;
    }

}
