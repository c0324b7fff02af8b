package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

/**
 * Summarises a homework result: float progress, total, wrong and watched-video counts, and a
 * chapter list in which each DrillChapter holds its own DrillKnowledgeResult list.
 */
public class AiHomeworkResult {
    private float progress;
    private int totalNum;
    private int wrongNum;
    private int watchVideoNum;
    private List<DrillChapter> chapterList;

    public float getProgress() {
        return progress;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public List<DrillChapter> getChapterList() {
        return chapterList;
    }
}
