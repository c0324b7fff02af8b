/*
 * Holds counts for one question type: how many items are audited and unaudited, and how many are
 * correct and wrong. All counts are plain ints that start at 0 and are set independently, so the
 * class does not check that correct plus wrong matches the audited count.
 */
package net.ixrito.wkzjapp.bean;

public class NewQuestionBean {
   private String type;
   private int auditedNum;
   private int unauditedNum;
   private int correctNum;
   private int wrongNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAuditedNum() {
        return auditedNum;
    }

    public void setAuditedNum(int auditedNum) {
        this.auditedNum = auditedNum;
    }

    public int getUnauditedNum() {
        return unauditedNum;
    }

    public void setUnauditedNum(int unauditedNum) {
        this.unauditedNum = unauditedNum;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }
}
