package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

/**
 * Holds one drill's title, start and end times, commit and appointed counts, float progress and
 * rate score, and its list of AiDrillItem entries; only getters exist.
 */
public class AiDrillDetail {
    private String title;
    private String starttime;
    private String endtime;
    private int commitnum;
    private int appointnum;
    private float progress;
    private float rateScore;
    /**
     * Nothing here assigns item, so getItem returns null, not an empty list, until something fills
     * it.
     */
    private List<AiDrillItem> item;

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getCommitnum() {
        return commitnum;
    }

    public int getAppointnum() {
        return appointnum;
    }

    public float getProgress() {
        return progress;
    }

    public float getRateScore() {
        return rateScore;
    }

    public List<AiDrillItem> getItem() {
        return item;
    }
}
