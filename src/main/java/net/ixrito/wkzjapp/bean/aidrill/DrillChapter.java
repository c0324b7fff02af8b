package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class DrillChapter {
    private List<DrillKnowledgeResult> list;

    public List<DrillKnowledgeResult> getList() {
        return list;
    }
}
