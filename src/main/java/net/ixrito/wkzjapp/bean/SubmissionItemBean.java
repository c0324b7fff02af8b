/*
 * Carries one submission for a task: the taskid and userid, username, avatar, status, auditStatus
 * and commitTime. It passes them between Android components as a Parcelable. The Parcel
 * constructor rebuilds an instance by reading fields in the order writeToParcel wrote them, and
 * CREATOR hands that constructor to Android.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmissionItemBean implements Parcelable {
    private int taskid;
    private int userid;
    private String username;
    private String avatar;
    private String status;
    private String auditStatus;
    private String commitTime;

    public int getTaskid() {
        return taskid;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCommitTime() {
        return commitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two ints, taskid then userid, come before the five strings. Swapping any pair here without
     * the same swap in the constructor would leave taskid holding userid's value, or put the
     * strings in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskid);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.status);
        dest.writeString(this.auditStatus);
        dest.writeString(this.commitTime);
    }

    public SubmissionItemBean() {
    }

    protected SubmissionItemBean(Parcel in) {
        this.taskid = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.avatar = in.readString();
        this.status = in.readString();
        this.auditStatus = in.readString();
        this.commitTime = in.readString();
    }

    public static final Creator<SubmissionItemBean> CREATOR = new Creator<SubmissionItemBean>() {
        @Override
        public SubmissionItemBean createFromParcel(Parcel source) {
            return new SubmissionItemBean(source);
        }

        @Override
        public SubmissionItemBean[] newArray(int size) {
            return new SubmissionItemBean[size];
        }
    };
}
