/*
 * Carries one micro-lesson task: task and class ids, class name, type, title, description,
 * subject, status, start, end and creation times, commit count, the submitter's id, name and
 * avatar, a share link, and a list of MediaPic images. As a Parcelable it can be passed between
 * Android components: writeToParcel and the Parcel constructor handle all seventeen fields in one
 * fixed order, and CREATOR calls that constructor when the platform rebuilds the object.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MicroLesson implements Parcelable {
    private int taskid;
    private int clsid;
    private String classname;
    private String type;
    private String title;
    private String description;
    private String subjectdesc;
    /**
     * starttime has no getter or setter, so the code here only moves it through the Parcel; a
     * default-built instance keeps it null.
     */
    private String starttime;
    private String endtime;
    private String createtime;
    private String status;
    /**
     * commitnum and userid are strings, unlike the int taskid and clsid, so any numeric use needs
     * parsing first.
     */
    private String commitnum;
    private String userid;
    private String username;
    private String useravatar;
    private String shareurl;
    private List<MediaPic> images;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * clsid and type can be read but have no setters, so on a default-built instance they stay 0
     * and null.
     */
    public int getClsid() {
        return clsid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommitnum() {
        return commitnum;
    }

    public void setCommitnum(String commitnum) {
        this.commitnum = commitnum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskid);
        dest.writeInt(this.clsid);
        dest.writeString(this.classname);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.createtime);
        dest.writeString(this.status);
        dest.writeString(this.commitnum);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.shareurl);
        // writeTypedList writes a length and then each MediaPic; a null list is written as -1 and
        // comes back as null, not as an empty list.
        dest.writeTypedList(this.images);
    }

    public MicroLesson() {
    }

    protected MicroLesson(Parcel in) {
        this.taskid = in.readInt();
        this.clsid = in.readInt();
        this.classname = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.subjectdesc = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.createtime = in.readString();
        this.status = in.readString();
        this.commitnum = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.shareurl = in.readString();
        // createTypedArrayList rebuilds each image through MediaPic.CREATOR, so MediaPic must stay
        // Parcelable with a matching CREATOR.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a MicroLesson; newArray
     * only sizes an empty array.
     */
    public static final Creator<MicroLesson> CREATOR = new Creator<MicroLesson>() {
        @Override
        public MicroLesson createFromParcel(Parcel source) {
            return new MicroLesson(source);
        }

        @Override
        public MicroLesson[] newArray(int size) {
            return new MicroLesson[size];
        }
    };
}
