/*
 * Models one resource file shared in a group: its id, extension, title, grade, subject and booklet
 * descriptions, creation time, uploader details, visit count, resource type and a local selection
 * flag. It satisfies IGroupAllItem for group listings and IResource for resource handling.
 * Ownership is decided by comparing the uploader id with the logged-in user's id. Every field, the
 * selection flag included, goes into the parcel in a fixed order that the Parcel constructor reads
 * back.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.base.IResource;

public class GroupResource implements IGroupAllItem, IResource {

    private int resid;
    private String extension;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String createtime;
    /**
     * Uploader id, compared as an int with the login user's id in isMyself.
     */
    private int userid;
    private String username;
    private String useravatar;
    private int visitnum;
    private String restype;
    private boolean isChoose;

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    @Override
    public int getFileType() {
        return GROUP_TYPE_RESOURCE;
    }

    @Override
    public boolean isMyself() {
        // Dereferences the result of getLoginUserBean, so a logged-in user must exist when this is
        // called. Returns true only when the two ids are equal.
        return AppApplication.getLoginUserBean().getUserid() == userid;
    }

    /**
     * Returns 0 rather than a named constant, and setType below ignores its argument, so a
     * resource's work type stays 0.
     */
    @Override
    public int getWorkType() {
        return 0;
    }

    @Override
    public void setType(int type) {
    }

    /**
     * Resources report no homework type code, unlike tiny classes ("01") and questions ("02"), but
     * still give resid as their homework resource id.
     */
    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    @Override
    public int getRealType() {
        return TYPE_RESOURCE;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.extension);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.createtime);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeInt(this.visitnum);
        dest.writeString(this.restype);
        // The boolean is sent as byte 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    public GroupResource() {
    }

    protected GroupResource(Parcel in) {
        this.resid = in.readInt();
        this.extension = in.readString();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.createtime = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.visitnum = in.readInt();
        this.restype = in.readString();
        this.isChoose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupResource> CREATOR = new Parcelable.Creator<GroupResource>() {
        @Override
        public GroupResource createFromParcel(Parcel source) {
            return new GroupResource(source);
        }

        @Override
        public GroupResource[] newArray(int size) {
            return new GroupResource[size];
        }
    };
}
