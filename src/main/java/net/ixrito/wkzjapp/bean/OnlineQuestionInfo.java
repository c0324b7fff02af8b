/*
 * Write-only holder for one question: an index, the stem text and the option strings, stored as
 * given with no checks.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class OnlineQuestionInfo {
    private int index;
    private List<String> optioninfo;
    private String stem;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOptioninfo(List<String> optioninfo) {
        this.optioninfo = optioninfo;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }
}
