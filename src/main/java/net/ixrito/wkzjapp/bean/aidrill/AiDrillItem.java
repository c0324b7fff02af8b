package net.ixrito.wkzjapp.bean.aidrill;

import java.util.ArrayList;

/**
 * One titled drill item with a float progress and its AiDrillDetailData list, making up the level
 * AiDrillDetail keeps in its item list.
 */
public class AiDrillItem {
    private String title;
    private float progress;
    private ArrayList<AiDrillDetailData> detail;

    public String getTitle() {
        return title;
    }

    public float getProgress() {
        return progress;
    }

    public ArrayList<AiDrillDetailData> getDetail() {
        return detail;
    }
}
