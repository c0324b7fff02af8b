/*
 * Carries a homework correction request: a task id, an overall audit, per-image audits, a message
 * and a local type value. The four request fields carry Gson's @Expose, so a Gson built to honour
 * only exposed fields serializes them and leaves type out. The whole object, type included, can
 * also go through a Parcel.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RequestCorrectHomeWorkInfo implements Parcelable {
    @Expose
    private int taskid;

    @Expose
    private HomeWorkAuditInfo homeworkAudit;

    @Expose
    private ArrayList<ImageAuditInfo> questionAudit;

    @Expose
    private String message;

    private int type;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public HomeWorkAuditInfo getHomeworkAudit() {
        return homeworkAudit;
    }

    public void setHomeworkAudit(HomeWorkAuditInfo homeworkAuditInfo) {
        this.homeworkAudit = homeworkAuditInfo;
    }

    public ArrayList<ImageAuditInfo> getQuestionAudit() {
        return questionAudit;
    }

    public void setQuestionAudit(ArrayList<ImageAuditInfo> questionAuditInfo) {
        this.questionAudit = questionAuditInfo;
    }

    /**
     * A null message reads as an empty string.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RequestCorrectHomeWorkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declarations (message comes before
        // homeworkAudit). It must match the constructor below, which reads in the same sequence.
        dest.writeInt(this.taskid);
        dest.writeString(this.message);
        dest.writeParcelable(this.homeworkAudit, flags);
        dest.writeTypedList(this.questionAudit);
        dest.writeInt(this.type);
    }

    protected RequestCorrectHomeWorkInfo(Parcel in) {
        this.taskid = in.readInt();
        this.message = in.readString();
        // readParcelable uses this class loader to find HomeWorkAuditInfo's CREATOR. A null
        // written by writeParcelable comes back as null.
        this.homeworkAudit = in.readParcelable(HomeWorkAuditInfo.class.getClassLoader());
        // Rebuilt as an ArrayList through ImageAuditInfo.CREATOR. A null list comes back as null.
        this.questionAudit = in.createTypedArrayList(ImageAuditInfo.CREATOR);
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<RequestCorrectHomeWorkInfo> CREATOR = new Parcelable.Creator<RequestCorrectHomeWorkInfo>() {
        @Override
        public RequestCorrectHomeWorkInfo createFromParcel(Parcel source) {
            return new RequestCorrectHomeWorkInfo(source);
        }

        @Override
        public RequestCorrectHomeWorkInfo[] newArray(int size) {
            return new RequestCorrectHomeWorkInfo[size];
        }
    };
}
