/*
 * Holds one member's drill attempt: start time, long duration, progress, score, counts of correct
 * and wrong answers, and the VideoBean list.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class AiDrillMamber {
    private String starttime;
    private long duration;
    /**
     * progress is a String here, unlike the float progress of AiDrillDetail and AiDrillItem, so it
     * must be parsed before any arithmetic.
     */
    private String progress;
    private int rateScore;
    private int correctnum;
    private int wrongnum;
    private List<VideoBean> video;

    public String getStarttime() {
        return starttime;
    }

    public long getDuration() {
        return duration;
    }

    public String getProgress() {
        return progress;
    }

    public int getRateScore() {
        return rateScore;
    }

    public int getCorrectnum() {
        return correctnum;
    }

    public int getWrongnum() {
        return wrongnum;
    }

    public List<VideoBean> getVideo() {
        return video;
    }
}
