package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

/**
 * A titled group of DrillKnowledgeResult entries; AiHomeworkResult keeps these in its chapter
 * list.
 */
public class DrillChapter {
    private String title;
    private List<DrillKnowledgeResult> list;

    public String getTitle() {
        return title;
    }

    public List<DrillKnowledgeResult> getList() {
        return list;
    }
}
