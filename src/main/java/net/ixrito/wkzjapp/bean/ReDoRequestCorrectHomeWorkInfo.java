/*
 * Request data for redoing a homework correction: a task id and a message set through setters,
 * plus two lists of ImageAuditInfo, one for questions and one for homework, each with a getter and
 * a setter. The getters return the stored ArrayList itself, so adding to it changes this request.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class ReDoRequestCorrectHomeWorkInfo {
    private int taskid;
    private String message;
    private ArrayList<ImageAuditInfo> questionAudit;
    private ArrayList<ImageAuditInfo> homeworkAudit;

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ImageAuditInfo> getQuestionAudit() {
        return questionAudit;
    }

    public void setQuestionAudit(ArrayList<ImageAuditInfo> questionAudit) {
        this.questionAudit = questionAudit;
    }

    public ArrayList<ImageAuditInfo> getHomeworkAudit() {
        return homeworkAudit;
    }

    public void setHomeworkAudit(ArrayList<ImageAuditInfo> homeworkAudit) {
        this.homeworkAudit = homeworkAudit;
    }
}
