package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A student's submitted homework as the teacher corrects it: the task with the student's answers
 * per question, the student's media (homeworkdata) and the correction so far.
 */
public class HomeWorkCorrectInfo extends HomeWorkTaskInfo<BaseHomeWork> {
    @SerializedName("homeworkdata")
    private HomeWorkDataBean homeworkData;
    private String status;
    @SerializedName("auditstatus")
    private String auditStatus;
    private String audittext;
    private int praise;

    public HomeWorkDataBean getHomeworkData() {
        return homeworkData;
    }

    public void setHomeworkData(HomeWorkDataBean homeworkData) {
        this.homeworkData = homeworkData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAudittext() {
        return audittext;
    }

    public void setAudittext(String audittext) {
        this.audittext = audittext;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

}
